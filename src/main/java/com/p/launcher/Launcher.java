/*
 * Builds the home screen from its layout in onCreate, registers a broadcast receiver and an
 * icon-shape preference listener, and starts the shared model's loader, which later calls
 * bindItems, bindAllApplications and the removal binders. While the activity is paused, those bind
 * calls are queued in mBindOnResumeCallbacks; runDeferred runs that queue. Taps, long presses and
 * the desktop menu either start other activities or write rows through LauncherModel's database
 * helpers, then add or remove views on the workspace. The static sInstance lets static entry
 * points, such as a theme change or a notification change, reach the running activity; they do
 * nothing when it is null.
 */
package com.p.launcher;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.UserHandle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.background.LifecycleActionRunnable;
import app.background.TypedTaskRunnable;
import app.click.ActionClickHandler;
import app.favorite.FavoriteStore;
import app.folder.FolderSnapRunnable;
import app.freestyle.FreeStyleWidgetView;

import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.liblauncher.launcherguide.GuideSetDefaultActivity;
import com.p.ad.billing.PrimeActivityNew;
import com.liblauncher.blur.util.BlurView;
import com.p.launcher.allapps.AllAppsContainerView;
import com.p.launcher.folder.FolderIcon;
import com.p.launcher.notification.NotificationListener;
import com.p.launcher.setting.LauncherPrefs;
import com.p.launcher.util.ViewOnDrawExecutor;
import com.p.launcher.welcomeguide.LauncherLoadingTermsView;
import com.p.launcher.widget.custom.ComposeClockWeatherWidget;
import com.p.launcher.widget.custom.ComposeClockWeatherWidgetView;
import com.welrovan.plauncher.R;
import com.example.application.usetime.UseTimeActivity;
import com.example.search.SearchActivity;
import com.welrovan.editlib.EditInfoActivity;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.sidebar.SiderBarConfigActivity;
import com.welrovan.sidebar.SidebarContainerView;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.WallpaperTabActivity;
import com.weather.widget.LiuDigtalClock;
import com.weather.widget.LiuDigtalClock7;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import iconstore.IconOverrideStore;
import settings.LauncherSettingsHelper;
import util.FirstRunHelper;

/** The home screen: desktop screens of icons and widgets, the app drawer, the sidebar and the first-run guide. */
public class Launcher extends AppCompatActivity implements UninstallDropTarget$DropTargetResultCallback {
    // Whether ads may be shown
    // The running launcher, for work that arrives without one (theme applied)
    private static Launcher sInstance;
    // The widgets the launcher draws itself, in the order of R.array.in_launcher_widgets
    private static final Class<?>[] IN_LAUNCHER_WIDGETS = {FreeStyleWidgetView.class, LiuDigtalClock.class,
            LiuDigtalClock7.class};

    /**
     * The latest drawer list that arrived while paused. A non-null value means a replay callback
     * is already queued, so later paused calls only replace the list.
     */
    ArrayList mTmpAppsList;
    AllAppsContainerView mAppsView;
    Workspace mWorkspace;
    View mDragLayer;
    private View mDesktopDarkerOverlay;
    private SidebarContainerView mSidebar;
    private LauncherModel mModel;
    private LauncherAppWidgetHost mAppWidgetHost;
    /**
     * Registered in onCreate for six actions and unregistered in onDestroy.
     */
    private Launcher$48 mReceiver;
    /**
     * Handed out through getColorAdapterInfo.
     */
    private final ColorAdapter mColorAdapter = new ColorAdapter(this);
    /**
     * Bind calls that arrived while paused, each wrapped so it runs later with its original
     * arguments.
     */
    private final ArrayList<Runnable> mBindOnResumeCallbacks = new ArrayList<>();
    /**
     * Starts true, so binds that come before the first onResume are queued rather than touching
     * views.
     */
    private boolean mPaused = true;
    /**
     * The shortcut whose uninstall was started. onResume checks it, and onDragObjectRemoved clears
     * it.
     */
    private ShortcutInfo mPendingUninstall;
    /**
     * Set by desktop menu entry 10 and cleared in onResume once the listener access shows up as
     * granted.
     */
    private boolean mNotificationAccessAsked;
    // A new icon shape redraws the icons once its writer is done (a theme apply still reads the loaded widgets)
    private final SharedPreferences.OnSharedPreferenceChangeListener mIconShapeListener = (prefs, key) -> {
        // Only the icon-shape key reacts. Posting to the workspace runs reloadIcons on a later
        // main-loop turn rather than inside the change callback.
        if (IconShapeSettingActivity.KEY.equals(key)) mWorkspace.post(this::reloadIcons);
    };

    // The clock and weather widget waiting for a photo
    public ComposeClockWeatherWidgetView customClockWeatherWidgetView;
    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the activity reaches STARTED.
     */
    public final ActivityResultLauncher<PickVisualMediaRequest> imageSinglePick =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                // The uri is null when the picker is cancelled. The view is null when no clock
                // widget asked for a photo.
                if (uri != null && customClockWeatherWidgetView != null) {
                    customClockWeatherWidgetView.setPhoto(uri);
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so the static entry points can reach this activity as soon as it exists.
        sInstance = this;
        // The model comes from the process-wide LauncherAppState, so it outlives this activity.
        mModel = LauncherAppState.getInstance(this).getModel();
        setContentView(R.layout.launcher);
        mDragLayer = findViewById(R.id.drag_layer);
        mWorkspace = findViewById(R.id.workspace);
        mAppsView = findViewById(R.id.apps_view);
        mDesktopDarkerOverlay = findViewById(R.id.desktop_darker_overlay);
        // Needs the hotseat view, so it must come after setContentView.
        applyDockShape();
        findViewById(R.id.all_apps_button).setOnClickListener(new ActionClickHandler(mAppsView, 3));
        findViewById(R.id.search_bar).setOnClickListener(v -> startActivity(new Intent(this, SearchActivity.class)));
        // A swipe past the first screen opens the sidebar.
        mWorkspace.mOnSwipePastStart = this::showSidebar;
        mWorkspace.setOnLongClickListener(this::showDesktopMenu);
        // Created before any bind, because system widgets get their views from this host.
        mAppWidgetHost = new LauncherAppWidgetHost(this);
        // On first run the whole drag layer is hidden and the terms view is added beside it;
        // finishWelcomeGuide reverses both steps.
        if (FirstRunHelper.getIsFirstRunWelcome(this)) {
            mDragLayer.setVisibility(View.GONE);
            ((ViewGroup) mDragLayer.getParent()).addView(new LauncherLoadingTermsView(this));
        }
        // Restores the dim overlay at startup. It is off by default.
        if (LauncherPrefs.getBooleanCustomDefault(this, "pref_desktop_darker_overlay_enable", false)) {
            showDesktopDarkerOverlay(this);
        }
        IntentFilter filter = new IntentFilter();
        // These are the actions the receiver handles. Two of them are sent by this class itself:
        // the notification-listener action from onResume, and the overlay-opacity action from
        // showDimDesktopDialog.
        for (String action : new String[]{"com.welrovan.plauncher.ACTION_APPLY_THEME", "_editinfo_action",
                "com.welrovan.plauncher.action_register_content_observer",
                "com.welrovan.plauncher.action_register_notification_listener", "quick_setting_destroy",
                "action_change_desktop_darker_overlay_opacity"}) {
            filter.addAction(action);
        }
        mReceiver = new Launcher$48(this);
        // Not exported, so broadcasts from other apps are not delivered to this receiver.
        ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(mIconShapeListener);
        // Hands this activity to the model before the loader starts; onDestroy undoes this by
        // passing null.
        mModel.initialize(this);
        mModel.startLoader();
        // Wallpaper colours for the wallpaper adapter themes, off the main thread
        new TypedTaskRunnable(this, 7).run();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The widget host listens for updates only between onStart and onStop.
        mAppWidgetHost.startListening();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the posted runnable, so bind calls arriving from now on run directly
        // instead of being queued.
        mPaused = false;
        mDragLayer.post(new LifecycleActionRunnable(this, 14));
        // A non-null pending uninstall means the system uninstaller was opened from this launcher.
        if (mPendingUninstall != null) {
            // Back from the system uninstaller: drop the icon if the app is gone
            LauncherModel.sWorker.post(new Launcher$44(this, mPendingUninstall.intent.getComponent(),
                    mPendingUninstall.user, this));
        }
        // Back from the notification-access screen: reconnect the badge listener once access is granted
        if (mNotificationAccessAsked && NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName())) {
            mNotificationAccessAsked = false;
            // Limited to this package, so it reaches the receiver registered in onCreate.
            sendBroadcast(new Intent("com.welrovan.plauncher.action_register_notification_listener").setPackage(getPackageName()));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here until the next onResume, model binds are queued.
        mPaused = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAppWidgetHost.stopListening();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(mReceiver);
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(mIconShapeListener);
        // Detaches the drawer view from the favorites store.
        FavoriteStore.getInstance(this).removeListener(mAppsView);
        // Detaches the model from this activity, the opposite of initialize(this) in onCreate.
        mModel.initialize(null);
        // Cleared only if it still points here, so a newer launcher created before this one is
        // destroyed keeps its reference.
        if (sInstance == this) sInstance = null;
    }

    @Override
    public void onBackPressed() {
        // Both steps can happen on one press: the drawer closes if it is open, and the sidebar is
        // hidden if it exists.
        if (mAppsView.getVisibility() == View.VISIBLE) AllAppsContainerView.handleClick(mAppsView);
        if (mSidebar != null) mSidebar.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3003: the sidebar's favourites chooser
        if (requestCode == 3003 && mSidebar != null) {
            mSidebar.onActivityResult(requestCode, resultCode, data);
        }
        // 3004: the apps to hide from the drawer
        if (requestCode == 3004 && resultCode == RESULT_OK) {
            ArrayList<String> hidden = new ArrayList<>();
            // The chooser returns a list of ComponentName objects, each flattened to its string
            // form.
            for (Object name : (ArrayList) data.getSerializableExtra("extra_selected")) {
                hidden.add(((ComponentName) name).flattenToString());
            }
            // The names are stored ";"-joined. For example, two apps give "a/.A;b/.B".
            IconOverrideStore.get(this).putString(IconOverrideStore.getPrefName(this), "pref_hide_apps", String.join(";", hidden));
            // Reloads so that bindAllApplications filters out the newly hidden apps.
            mModel.startLoader();
        }
    }

    // ";"-joined flattened components, the form the sidebar's favourites chooser reads
    private String getHiddenApps() {
        // The empty default splits to [""], which matches no component, so nothing is hidden.
        return IconOverrideStore.get(this).getString(IconOverrideStore.getPrefName(this), "pref_hide_apps", "");
    }

    public static void runDeferred(Launcher launcher) {
        // Copies and clears the list before running it, so a callback that queues itself again
        // lands in the fresh list and is not run in this pass.
        ArrayList<Runnable> callbacks = new ArrayList<>(launcher.mBindOnResumeCallbacks);
        launcher.mBindOnResumeCallbacks.clear();
        for (Runnable r : callbacks) r.run();
    }

    // a_2 kind 13, on the background runner
    public static void updateWallpaperColors(Launcher launcher) {
        new Launcher$2(0, launcher).run();
    }

    static ColorAdapter getColorAdapterInfo(Launcher launcher) {
        return launcher.mColorAdapter;
    }

    /** After a theme change: fresh icons, a new load and the theme's dock (ThemeApplyTask reads the new colours). */
    static void onThemeApplied() {
        Launcher launcher = sInstance;
        // Nothing to update when no launcher is running.
        if (launcher == null) return;
        launcher.reloadIcons();
        launcher.applyDockShape();
    }

    private void reloadIcons() {
        // Flushing the cache makes forceReload rebuild every icon with the new shape instead of
        // returning cached bitmaps.
        LauncherAppState.getInstance(this).getIconCache().flush();
        mModel.forceReload();
    }

    // The dock's outline from the theme: -1 a full-width bar, 0 a rounded card, 1 a capsule (0 and 1 inset from the sides)
    private void applyDockShape() {
        BlurView dock = findViewById(R.id.hotseat);
        int shape = LauncherSettingsHelper.getDockShape(this);
        // Example at density 2.75: the inset is 12 × 2.75 = 33 px. Shape -1 gives 0 for both the
        // inset and the corner radius.
        int inset = shape < 0 ? 0 : (int) (12 * getResources().getDisplayMetrics().density);
        // Shape 0 uses the inset as the corner radius (33 px above). Shape 1 uses half the dock's
        // layout height, for example 200 → 100, which makes a capsule.
        dock.blurDrawable.cornerRadius = shape < 0 ? 0 : shape == 0 ? inset : dock.getLayoutParams().height / 2f;
        dock.blurDrawable.padding.set(inset, 0, inset, 0);
        // Invalidates so the blur drawable is redrawn with the new radius and padding.
        dock.invalidate();
    }

    // The sidebar is shown when the desktop is swiped right past its first screen
    private void showSidebar() {
        // Enabled by default; when the preference is off, the swipe does nothing.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_desktop_enable_side_bar", true)) return;
        // Created once, then reused on every swipe.
        if (mSidebar == null) {
            mSidebar = new SidebarContainerView(this);
            // A near-opaque dark grey, so the desktop behind shows only faintly.
            mSidebar.setBackgroundColor(0xF0202020);
            ((FrameLayout) mDragLayer).addView(mSidebar, new FrameLayout.LayoutParams(
                    getResources().getDisplayMetrics().widthPixels * 5 / 6, -1));
        }
        mSidebar.setVisibility(View.VISIBLE);
        // Keeps the sidebar drawn above the other children of the drag layer.
        mSidebar.bringToFront();
    }

    public void finishWelcomeGuide(View guide) {
        // The flag is cleared first, so the next launch skips the guide.
        FirstRunHelper.setIsFirstRunWelcome(this, false);
        ((ViewGroup) guide.getParent()).removeView(guide);
        mDragLayer.setVisibility(View.VISIBLE);
    }

    public void startItem(View v) {
        // The view's tag must be an ItemInfoWithIcon, as set by the binders.
        startItem((ItemInfoWithIcon) v.getTag());
    }

    void startItem(ItemInfoWithIcon info) {
        try {
            // The launch comes first; only after it succeeds is the app recorded in FavoriteStore
            // with its package's first install time. Any of the three caught failures shows the
            // toast.
            startActivity(info.intent);
            FavoriteStore.getInstance(this).onAppLaunched(info.intent.getComponent(),
                    getPackageManager().getPackageInfo(info.intent.getComponent().getPackageName(), 0).firstInstallTime);
        } catch (ActivityNotFoundException | SecurityException | android.content.pm.PackageManager.NameNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    // Long press on a desktop icon offers remove, uninstall and edit
    private boolean onLongClickItem(View v) {
        DropTargetBar bar = findViewById(R.id.drop_target_bar);
        // Shows the drop target bar for the long-pressed shortcut.
        bar.show((ShortcutInfo) v.getTag());
        return true;
    }

    // The icon editor, for a desktop icon (its id) or a drawer app (-1)
    void startEdit(ItemInfoWithIcon info, long iconId) {
        // The editor receives the component, the icon id, the title and the bitmap as extras.
        startActivity(new Intent(this, EditInfoActivity.class).putExtra("component_name", info.intent.getComponent())
                .putExtra("icon_id", iconId).putExtra("icon_title", String.valueOf(info.title))
                .putExtra("icon_bitmap", info.iconBitmap));
    }

    // Long press on an app in the drawer
    public boolean editApp(View v) {
        // -1 marks an app in the drawer rather than a desktop row.
        startEdit((ItemInfoWithIcon) v.getTag(), -1);
        return true;
    }

    // Long press on an empty spot of the desktop: one menu, its entries in R.array.desktop_menu
    private boolean showDesktopMenu(View v) {
        // The tapped index in R.array.desktop_menu goes to onDesktopMenuItem.
        new AlertDialog.Builder(this).setItems(R.array.desktop_menu, (dialog, which) -> onDesktopMenuItem(which)).show();
        return true;
    }

    private void onDesktopMenuItem(int which) {
        // Each case number must match the order of entries in R.array.desktop_menu; an index with
        // no case does nothing.
        switch (which) {
            case 0: startActivity(new Intent(this, KKStoreTabHostActivity.class)); break;
            case 1: startActivity(new Intent(this, WallpaperTabActivity.class)); break;
            case 2: startActivity(new Intent(this, IconShapeSettingActivity.class)); break;
            case 3: startActivity(new Intent(this, SiderBarConfigActivity.class)); break;
            case 4: startActivity(new Intent(this, rounded.corners.roundcorner.MainActivity.class)); break;
            case 5: // the system's home chooser, with the guide over it
                // startActivities puts the last intent on top, so the guide appears over the home
                // chooser.
                startActivities(new Intent[]{new Intent(Settings.ACTION_HOME_SETTINGS),
                        new Intent(this, GuideSetDefaultActivity.class)});
                break;
            case 6: startActivity(new Intent(this, PrimeActivityNew.class)); break;
            case 7: startActivity(new Intent(this, com.example.feedback_client.MainActivity.class)); break;
            case 8:
                new AlertDialog.Builder(this).setItems(R.array.in_launcher_widgets,
                        (dialog, i) -> addInLauncherWidget(IN_LAUNCHER_WIDGETS[i])).show();
                break;
            case 9: showDimDesktopDialog(); break;
            case 10:
                // Set before leaving, so onResume knows to check whether access was granted.
                mNotificationAccessAsked = true;
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                break;
            case 11: // the hidden apps ticked
                // Passes the current hidden list so the chooser can show it ticked; the result
                // returns under request code 3004.
                startActivityForResult(new Intent(this, SelectAppsActivity.class).putExtra("extra_selected", getHiddenApps()), 3004);
                break;
            case 12: startActivity(new Intent(this, UseTimeActivity.class)); break;
        }
    }

    // Saved as a custom widget row in the first free cell of the current screen, under a new widget id
    private void addInLauncherWidget(Class<?> widgetClass) {
        LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo();
        widget.itemType = LauncherSettings$Favorites.ITEM_TYPE_APPWIDGET;
        widget.providerName = new ComponentName(this, widgetClass);
        widget.screenId = mWorkspace.getCurrentScreenId();
        // The widget spans the full grid width and two rows; for example, 4 columns gives a 4 × 2
        // span.
        widget.spanX = getResources().getInteger(R.integer.grid_columns);
        widget.spanY = 2;
        int[] cell = new int[2];
        // On success, cell holds the top-left free cell. On failure a toast is shown and nothing
        // is saved.
        if (!mWorkspace.getScreenWithId(widget.screenId).findCellForSpan(cell, widget.spanX, widget.spanY)) {
            Toast.makeText(this, R.string.no_room_on_screen, Toast.LENGTH_SHORT).show();
            return;
        }
        widget.cellX = cell[0];
        widget.cellY = cell[1];
        // The id becomes one more than the largest existing widget id, with 1 as the minimum. Ids
        // 1 and 5 give 6; no widgets give 1.
        widget.appWidgetId = 1;
        // The shared model's widget list is read under its lock.
        synchronized (LauncherModel.sBgDataModel) {
            for (LauncherAppWidgetInfo w : LauncherModel.sBgDataModel.appWidgets) {
                widget.appWidgetId = Math.max(widget.appWidgetId, w.appWidgetId + 1);
            }
        }
        // The screen id is narrowed to int for the row.
        ContentValues values = LauncherModel.cell(widget.itemType, (int) widget.screenId, widget.cellX, widget.cellY,
                widget.spanX, widget.spanY);
        values.put("appWidgetId", widget.appWidgetId);
        values.put("appWidgetProvider", widget.providerName.flattenToString());
        // The row is saved, then the widget is bound straight away without waiting for a reload.
        LauncherModel.addItemToDatabase(this, widget, values);
        bindItem(widget);
    }

    // A seek bar 0-100; 0 turns the dimming off
    private void showDimDesktopDialog() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SeekBar bar = new SeekBar(this);
        bar.setMax(100);
        // Shows the stored opacity (default 30) only while dimming is enabled; otherwise the bar
        // starts at 0.
        bar.setProgress(prefs.getBoolean("pref_desktop_darker_overlay_enable", false)
                ? prefs.getInt("pref_desktop_darker_overlay_opacity", 30) : 0);
        new AlertDialog.Builder(this).setTitle(R.string.dim_desktop).setView(bar)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Dimming is enabled only when progress is above 0; the opacity is stored even
                    // when it is 0.
                    prefs.edit().putBoolean("pref_desktop_darker_overlay_enable", bar.getProgress() > 0)
                            .putInt("pref_desktop_darker_overlay_opacity", bar.getProgress()).apply();
                    // The receiver registered in onCreate listens for this action.
                    sendBroadcast(new Intent("action_change_desktop_darker_overlay_opacity").setPackage(getPackageName()));
                }).show();
    }

    // A tap on a folder lists its apps; a tap on one starts it
    private void openFolder(View v) {
        FolderInfo folder = (FolderInfo) v.getTag();
        // Titles keep the folder's order, so the tapped index selects the same entry in contents.
        CharSequence[] titles = folder.contents.stream().map(app -> app.title).toArray(CharSequence[]::new);
        new AlertDialog.Builder(this).setTitle(folder.title)
                .setItems(titles, (dialog, which) -> startItem(folder.contents.get(which))).show();
    }

    private boolean onLongClickFolder(View v) {
        // A menu with a single entry.
        new AlertDialog.Builder(this).setItems(new CharSequence[]{getString(R.string.folder_move_next_screen)},
                (dialog, which) -> moveFolderToNextScreen((FolderIcon) v)).show();
        return true;
    }

    // Saves the folder in the first free cell of the next screen; the desktop snaps there and places it
    private void moveFolderToNextScreen(FolderIcon icon) {
        FolderInfo folder = (FolderInfo) icon.getTag();
        // The next screen is the one whose id is one higher, for example 2 → 3.
        CellLayout layout = mWorkspace.getScreenWithId(folder.screenId + 1);
        int[] cell = new int[2];
        // Looks for a free 1 × 1 cell; if there is none, the folder stays where it is.
        if (!layout.findCellForSpan(cell, 1, 1)) {
            Toast.makeText(this, R.string.no_room_on_screen, Toast.LENGTH_SHORT).show();
            return;
        }
        // The screen id changes only after a free cell is found, and the row is then updated with
        // the new screen and cell.
        folder.screenId++;
        ContentValues values = new ContentValues();
        values.put("screen", folder.screenId);
        values.put("cellX", cell[0]);
        values.put("cellY", cell[1]);
        LauncherModel.updateItemInDatabaseHelper(this, values, (int) folder.id);
        // Posted, so the folder view is moved on a later main-loop turn.
        mWorkspace.post(new FolderSnapRunnable(layout, folder, mWorkspace, icon, cell));
    }

    void removeItem(ShortcutInfo info) {
        // The view may be absent, for example on a screen that is not yet bound; the row is
        // deleted either way.
        View view = mWorkspace.getViewForId((int) info.id);
        if (view != null) ((ViewGroup) view.getParent()).removeView(view);
        LauncherModel.deleteItemFromDatabase(this, info);
    }

    // Called on the worker thread after the uninstaller returned
    @Override
    public void onDragObjectRemoved(boolean success) {
        // Moves to the main thread, because views and mPendingUninstall are handled there.
        runOnUiThread(() -> {
            if (success && mPendingUninstall != null) removeItem(mPendingUninstall);
            // Cleared in both outcomes, so a later onResume does not check the same item again.
            mPendingUninstall = null;
        });
    }

    void startUninstall(ShortcutInfo info) {
        // Remembered before the system uninstaller opens, so onResume can check the result.
        mPendingUninstall = info;
        // ACTION_DELETE with a package: URI opens the system uninstall screen for that package.
        startActivity(new Intent(Intent.ACTION_DELETE,
                Uri.fromParts("package", info.intent.getComponent().getPackageName(), null)));
    }

    void bindItems(ArrayList<ItemInfo> items) {
        if (mPaused) {
            // Queued with the same list; runDeferred replays it.
            mBindOnResumeCallbacks.add(() -> bindItems(items));
            return;
        }
        // Rebinds from scratch: every screen is removed, then screen 0 is created.
        mWorkspace.removeAllScreens();
        mWorkspace.getScreenWithId(0);
        // Other screens are bound after the first draw and the load animation
        ViewOnDrawExecutor executor = new ViewOnDrawExecutor();
        for (ItemInfo item : items) {
            // Items on the current page are bound at once; all others wait until after the first
            // draw.
            if (item.screenId == mWorkspace.getCurrentPage()) {
                bindItem(item);
            } else {
                executor.execute(() -> bindItem(item));
            }
        }
        executor.attachTo(mWorkspace);
        mWorkspace.setAlpha(0f);
        // The workspace fades in from 0 to 1, and the end action receives the executor.
        mWorkspace.animate().alpha(1f).withEndAction(new Launcher$37(executor, 0));
    }

    private void bindItem(ItemInfo item) {
        View view;
        // Shortcuts and widgets end at addInScreen. Folders are placed by placeFolderIcon and
        // return early.
        if (item instanceof ShortcutInfo) {
            BubbleTextView icon = new BubbleTextView(this);
            icon.applyFromShortcutInfo((ShortcutInfo) item, false);
            icon.setOnClickListener(this::startItem);
            icon.setOnLongClickListener(this::onLongClickItem);
            view = icon;
        } else if (item instanceof FolderInfo) {
            FolderIcon folderIcon = new FolderIcon(this, (FolderInfo) item);
            folderIcon.setOnClickListener(this::openFolder);
            folderIcon.setOnLongClickListener(this::onLongClickFolder);
            // Placed at the folder's stored cell on its screen.
            FolderIcon.placeFolderIcon(mWorkspace.getScreenWithId(item.screenId), (FolderInfo) item, mWorkspace,
                    folderIcon, new int[]{item.cellX, item.cellY});
            return;
        } else {
            LauncherAppWidgetInfo widget = (LauncherAppWidgetInfo) item;
            // Only custom widgets have a class name to match; system widgets get null here.
            String name = widget.isCustomWidget() ? widget.providerName.getClassName() : null;
            if (ComposeClockWeatherWidget.class.getName().equals(name)) {
                view = new ComposeClockWeatherWidgetView(this, widget.appWidgetId);
            } else if (FreeStyleWidgetView.class.getName().equals(name)) {
                FreeStyleWidgetView freeStyle = new FreeStyleWidgetView(this);
                freeStyle.appWidgetId = widget.appWidgetId;
                view = freeStyle;
            } else if (LiuDigtalClock.class.getName().equals(name)) {
                view = new LiuDigtalClock(this);
            } else if (LiuDigtalClock7.class.getName().equals(name)) {
                view = new LiuDigtalClock7(this);
            } else if (name != null) {
                return;
            } else {
                AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(widget.appWidgetId);
                // No provider info, for example when the widget id is no longer bound, means
                // nothing is added.
                if (info == null) return;
                view = mAppWidgetHost.createView(this, widget.appWidgetId, info);
            }
            view.setOnLongClickListener(v -> {
                // A long press adds a resize frame for this widget over the drag layer.
                AppWidgetResizeFrame frame = new AppWidgetResizeFrame(this, v);
                ((FrameLayout) mDragLayer).addView(frame);
                return true;
            });
        }
        // The view is placed using the item's screen and cell.
        mWorkspace.addInScreen(view, item);
    }

    void bindAllApplications(ArrayList apps) {
        if (mPaused) {
            // Only the first paused call queues a replay; later calls just replace mTmpAppsList.
            if (mTmpAppsList == null) mBindOnResumeCallbacks.add(new Launcher$2(1, this));
            mTmpAppsList = apps;
            return;
        }
        // An empty setting splits to [""], which hides nothing.
        List<String> hidden = Arrays.asList(getHiddenApps().split(";"));
        // Changes the list that was passed in.
        apps.removeIf(app -> hidden.contains(((AppInfo) app).intent.getComponent().flattenToString()));
        mAppsView.setApps(apps);
    }

    void bindWorkspaceComponentsRemoved(HashSet<String> packageNames, HashSet<ComponentName> components,
            UserHandle user) {
        if (mPaused) {
            // Queued with the same arguments and replayed on resume.
            mBindOnResumeCallbacks.add(new Launcher$44(this, packageNames, components, user));
            return;
        }
        mWorkspace.removeItemsByComponent(packageNames, components, user);
        // Works on a copy, so the drawer's current list is left unchanged until setApps.
        ArrayList<AppInfo> apps = new ArrayList<>(mAppsView.mApps.getApps());
        // An app is dropped if its package was removed or its exact component is in the set.
        apps.removeIf(app -> packageNames.contains(app.intent.getComponent().getPackageName())
                || components.contains(app.intent.getComponent()));
        mAppsView.setApps(apps);
    }

    void resetComponentNameAppInfo(ComponentName componentName, android.graphics.Bitmap icon, String title) {
        for (AppInfo app : mAppsView.mApps.getApps()) {
            if (app.intent.getComponent().equals(componentName)) {
                // Every matching entry gets the resampled icon and the new title.
                app.iconBitmap = Utilities.resampleIconBitmap(icon, this);
                app.title = title;
            }
        }
    }

    // Reconnects the badge listener once notification access is granted
    static void registerNotificationListener(Launcher launcher) {
        // Asks for a rebind only when this package has listener access.
        if (NotificationManagerCompat.getEnabledListenerPackages(launcher).contains(launcher.getPackageName())) {
            NotificationListenerService.requestRebind(new ComponentName(launcher, NotificationListener.class));
        }
    }

    // Called by the listener when the set of packages with notifications changed
    public static void onNotificationsChanged() {
        Launcher launcher = sInstance;
        // Nothing to redraw when no launcher is running.
        if (launcher == null) return;
        // Every item view on the workspace is invalidated so its badge redraws.
        for (View view : launcher.mWorkspace.getAllItemViews()) view.invalidate();
    }

    static void showDesktopDarkerOverlay(Launcher launcher) {
        int opacity = PreferenceManager.getDefaultSharedPreferences(launcher)
                .getInt("pref_desktop_darker_overlay_opacity", 30);
        // The stored percent becomes the alpha: the default 30 gives 0.3, and 75 gives 0.75.
        launcher.mDesktopDarkerOverlay.setAlpha(opacity / 100f);
        launcher.mDesktopDarkerOverlay.setVisibility(View.VISIBLE);
    }

    static void hideDesktopDarkerOverlay(Launcher launcher) {
        // Hides the overlay without changing the stored preferences.
        launcher.mDesktopDarkerOverlay.setVisibility(View.GONE);
    }
}
