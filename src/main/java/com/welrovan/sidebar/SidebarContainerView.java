/*
 * Builds the launcher sidebar as a vertical stack of cards inside sidebar_cards. refresh() empties
 * the stack, nulls the per-card references, and re-adds favourites, memory, battery, storage and
 * news only when their sidebar_pref flag is on (default on); tools, themes and calendar are always
 * added. It then calls update(), which refreshes only cards whose reference is non-null. While the
 * view is attached, a not-exported receiver listens for the sidebar-update, close-system-dialogs
 * and eye-protection actions. boost() ends other launcher apps' background processes and shows the
 * memory gained for a moment.
 */
package com.welrovan.sidebar;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.p.ad.NewsAdActivity;
import com.welrovan.plauncher.R;
import com.welrovan.sidebar.view.OSCalendarView;
import com.welrovan.sidebar.view.SidebarItemBaseView;

import app.background.LifecycleActionRunnable;
import app.billing.ActionReceiver;
import app.billing.ViewClickHandler;
import app.sidebar.SidebarClickListener;
import app.sidebar.ToolsSidebarHost;
import app.tools.ToolsAdapter;
import favorite.FavoriteAppAdapter;
import settings.SettingData;
import themelist.ThemeHost;

/**
 * The sidebar: a column of cards chosen in prefs file sidebar_pref (favourites, tools, themes, memory,
 * battery, storage, calendar, news). refresh() rebuilds the cards, update() re-reads their figures.
 */
public class SidebarContainerView extends FrameLayout {
    /**
     * The vertical stack that holds the cards; refresh() empties and refills it.
     */
    public final LinearLayout cards;
    /**
     * The same instance is registered in onAttachedToWindow and unregistered in
     * onDetachedFromWindow, so both calls use one object.
     */
    public final ActionReceiver receiver = new ActionReceiver(this, 1);
    /** Null until the tools card is built. */
    public ToolsAdapter toolsAdapter;
    public ToolsSidebarHost toolsHost;
    public FavoriteAppAdapter favoriteAdapter;
    public StorageViewHolder storageHolder;
    public TextView memoryText;
    public TextView batteryText;
    public OSCalendarView calendarView;
    /** A short-lived message shown over a card; removed by LifecycleActionRunnable kind 12. */
    public View attachedView;

    public SidebarContainerView(Context context) {
        this(context, null);
    }

    public SidebarContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.sidebar_container, this, true);
        cards = findViewById(R.id.sidebar_cards);
        // Builds the cards at once, so toolsHost and calendarView are set before
        // onAttachedToWindow calls update().
        refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter("action_update_sidebar");
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction("action_update_tools_view_eye_protection");
        // RECEIVER_NOT_EXPORTED blocks these actions from other apps; SiderBarConfigActivity sends
        // action_update_sidebar with its own package set. update() follows so the figures are
        // current each time the sidebar appears.
        ContextCompat.registerReceiver(getContext(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        update();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Must stay paired with the registration in onAttachedToWindow, because unregistering a
        // receiver that is not registered throws.
        getContext().unregisterReceiver(receiver);
    }

    public void refresh() {
        Context ctx = getContext();
        SharedPreferences prefs = ctx.getSharedPreferences("sidebar_pref", Context.MODE_PRIVATE);
        // References are cleared before the rebuild, so update() skips cards the new prefs leave
        // out instead of writing into views that are no longer shown.
        cards.removeAllViews();
        toolsAdapter = null;
        favoriteAdapter = null;
        storageHolder = null;
        memoryText = batteryText = null;
        if (prefs.getBoolean("showFavorites", true)) {
            favoriteAdapter = new FavoriteAppAdapter(ctx);
            addCard(R.string.sidebar_favorites, grid(favoriteAdapter, 5));
        }
        // The tools card has no pref, so toolsHost is always rebuilt here; update() depends on
        // that.
        toolsHost = new ToolsSidebarHost(ctx);
        toolsAdapter = toolsHost.adapter;
        addCard(R.string.sidebar_tools, grid(toolsAdapter, 4));
        addCard(R.string.store_tab_themes, new ThemeHost(ctx, null));
        if (prefs.getBoolean("showMemoryClean", true)) {
            View body = LayoutInflater.from(ctx).inflate(R.layout.sidebar_memory_card, cards, false);
            memoryText = body.findViewById(R.id.sidebar_memory_text);
            memoryText.setOnClickListener(v -> ctx.startActivity(new Intent(ctx, CleanerActivity.class)));
            body.findViewById(R.id.sidebar_memory_boost).setOnClickListener(v -> boost());
            addCard(R.string.sidebar_memory_clean, body);
        }
        if (prefs.getBoolean("showBatteryManage", true)) {
            batteryText = new TextView(ctx);
            batteryText.setTextColor(0xFFFFFFFF);
            batteryText.setOnClickListener(new SidebarClickListener(this, 1));
            addCard(R.string.sidebar_battery, batteryText);
        }
        if (prefs.getBoolean("showStorageManage", true)) {
            // The storage view goes straight into the stack without a titled card frame. Its
            // holder is what update() refreshes.
            View view = LayoutInflater.from(ctx).inflate(R.layout.sidebar_storage_memory_layout, cards, false);
            storageHolder = new StorageViewHolder(ctx, view);
            view.setOnClickListener(new ViewClickHandler(ctx, 2));
            cards.addView(view);
        }
        calendarView = new OSCalendarView(ctx);
        addCard(R.string.sidebar_calendar, calendarView);
        if (prefs.getBoolean("load_news", true)) {
            TextView news = new TextView(ctx);
            news.setText(R.string.sidebar_news_open);
            news.setTextColor(0xFFFFFFFF);
            news.setOnClickListener(v -> ctx.startActivity(new Intent(ctx, NewsAdActivity.class)));
            addCard(R.string.sidebar_news, news);
        }
        update();
    }

    public void update() {
        Context ctx = getContext();
        if (memoryText != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
            // Used share in percent is 100 − avail×100/total in long arithmetic. For example, 1.5
            // GiB free of 6 GiB gives 100 − 25 = 75. A zero total shows 0 instead of dividing by
            // zero.
            memoryText.setText(ctx.getString(R.string.sidebar_memory_used,
                    info.totalMem == 0 ? 0 : 100 - info.availMem * 100 / info.totalMem));
        }
        if (batteryText != null) {
            // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED only returns the
            // last battery intent, or null.
            Intent battery = ctx.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            // Converts level to percent: level 45 on scale 50 gives 90. The scale is floored at 1
            // so it can never divide by zero, and a missing intent shows 0.
            int level = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                    / Math.max(1, battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
            batteryText.setText(ctx.getString(R.string.sidebar_battery_level, level));
        }
        if (storageHolder != null) {
            storageHolder.storageView.update();
        }
        if (favoriteAdapter != null) {
            favoriteAdapter.reload();
        }
        // No null checks here, because refresh() always sets toolsHost and calendarView before any
        // update() can run.
        toolsHost.update();
        calendarView.update();
    }

    /** Hands the favourites chooser's result (request code 3003) to the favourites card. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. The result is dropped when the favourites card is turned off.
        if (requestCode == 3003 && resultCode == -1 && data != null && favoriteAdapter != null) {
            favoriteAdapter.setApps(data.getParcelableArrayListExtra("intent_key_apps"));
        }
    }

    /** Ends other apps' background processes and shows the memory freed for a moment. */
    public void boost() {
        Context ctx = getContext();
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        long before = availMem(am);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Every app with a launcher entry except this one is asked to end its background
        // processes; killBackgroundProcesses leaves foreground processes running.
        for (ResolveInfo info : ctx.getPackageManager().queryIntentActivities(main, 0)) {
            if (!info.activityInfo.packageName.equals(ctx.getPackageName())) {
                am.killBackgroundProcesses(info.activityInfo.packageName);
            }
        }
        // A message left on screen by an earlier boost is removed first, so only one message
        // shows.
        if (attachedView != null) {
            ((ViewGroup) attachedView.getParent()).removeView(attachedView);
        }
        // The message is added to the memory card's body, so this needs memoryText set, as it is
        // whenever the memory card's boost button was built.
        TextView message = new TextView(ctx);
        // The gain is clamped at 0 and shifted right by 20 to give whole MiB. For example,
        // 157,286,400 bytes freed shows 150.
        message.setText(ctx.getString(R.string.sidebar_memory_freed, Math.max(0, availMem(am) - before) >> 20));
        ((ViewGroup) memoryText.getParent()).addView(message);
        attachedView = message;
        // Posted on this view, so the removal runs on its handler; 1500 ms is how long the freed
        // amount stays visible.
        postDelayed(new LifecycleActionRunnable(this, 12), 1500);
    }

    private static long availMem(ActivityManager am) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }

    /**
     * Nested scrolling is off so the grid lays out in full and the sidebar's outer scroll handles
     * the gestures.
     */
    private RecyclerView grid(RecyclerView.Adapter<?> adapter, int columns) {
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new GridLayoutManager(getContext(), columns));
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
        return list;
    }

    /**
     * The sidebar_card layout's root must be a SidebarItemBaseView or the cast fails. The title
     * goes into sidebar_card_title and the body into sidebar_card_body.
     */
    private void addCard(int title, View body) {
        SidebarItemBaseView card = (SidebarItemBaseView) LayoutInflater.from(getContext())
                .inflate(R.layout.sidebar_card, cards, false);
        ((TextView) card.findViewById(R.id.sidebar_card_title)).setText(title);
        ((ViewGroup) card.findViewById(R.id.sidebar_card_body)).addView(body);
        // Style 1 keeps the layout's own look; every other style gets the rounded translucent
        // background from applyStyle().
        if (SettingData.getSidebarStyle(getContext()) != 1) {
            card.applyStyle();
        }
        cards.addView(card);
    }
}
