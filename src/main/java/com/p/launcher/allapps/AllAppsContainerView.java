/*
 * Builds the drawer as a vertical stack: a row of the most launched installed apps, the scrolling
 * grid, and a close button. The same AlphabeticalAppsList object feeds both icon areas, so setApps
 * and applyColors refresh the grid first and then the row. Changes reported by FavoriteStore go
 * through one posted Runnable, so the row is rebuilt on the UI thread.
 */
package com.p.launcher.allapps;

import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.click.ActionClickHandler;
import app.favorite.FavoriteEntry;
import app.favorite.FavoriteStore;

import com.p.launcher.AppInfo;
import com.p.launcher.BubbleTextView;
import com.p.launcher.Launcher;
import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.HashSet;

/** The app drawer: a row of the most used apps over the grid of all apps, with a close button. */
public class AllAppsContainerView extends FrameLayout {
    /**
     * The same object is handed to the grid below, so both read one list.
     */
    public final AlphabeticalAppsList mApps = new AlphabeticalAppsList();
    public final AppsCustomizePagedView mAppsCustomizePagedView;
    private final LinearLayout mRecentRow;
    /**
     * A single instance, so removeCallbacks can find and drop a pending rebuild.
     */
    private final Runnable mUpdateRecent = this::updateRecentRow;

    public AllAppsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        mRecentRow = new LinearLayout(context);
        content.addView(mRecentRow);
        mAppsCustomizePagedView = new AppsCustomizePagedView(context, mApps);
        // Height 0 with weight 1 lets the grid take whatever height the row and the button leave.
        content.addView(mAppsCustomizePagedView, new LinearLayout.LayoutParams(-1, 0, 1));
        Button close = new Button(context);
        close.setText(android.R.string.cancel);
        close.setOnClickListener(new ActionClickHandler(this, 3));
        content.addView(close, new LinearLayout.LayoutParams(-2, -2, 0));
        addView(content);
        FavoriteStore.getInstance(context).addListener(this);
    }

    public void setApps(ArrayList<AppInfo> apps) {
        mApps.setApps(apps);
        mAppsCustomizePagedView.updatePageCountsAndInvalidateData();
        updateRecentRow();
    }

    /** Shows or hides the drawer. */
    public static void handleClick(AllAppsContainerView view) {
        view.setVisibility(view.getVisibility() == VISIBLE ? GONE : VISIBLE);
        // bringToFront draws the drawer above its sibling views.
        if (view.getVisibility() == VISIBLE) view.bringToFront();
    }

    // Listener calls of FavoriteStore come from its worker thread
    public void onRecentChange() {
        // Dropping a pending rebuild before posting merges a burst of changes into one rebuild.
        removeCallbacks(mUpdateRecent);
        post(mUpdateRecent);
    }

    public void onAppInstallChange() {
        removeCallbacks(mUpdateRecent);
        post(mUpdateRecent);
    }

    /** Most launched installed apps, up to one row. */
    private void updateRecentRow() {
        mRecentRow.removeAllViews();
        ArrayList<FavoriteEntry> favorites;
        FavoriteStore store = FavoriteStore.getInstance(getContext());
        synchronized (store.favorites) {
            // Copied under the store's lock, so sorting and the loops below run without holding
            // it.
            favorites = new ArrayList<>(store.favorites);
        }
        // Highest launch count first.
        favorites.sort((a, b) -> b.count - a.count);
        HashSet<ComponentName> shown = new HashSet<>();
        int columns = getResources().getInteger(R.integer.grid_columns);
        for (FavoriteEntry entry : favorites) {
            for (AppInfo app : mApps.mApps) {
                // Entries with no installed app are skipped; shown.add keeps each component once,
                // and the size check stops the row at grid_columns icons, e.g. 4.
                if (shown.size() < columns && app.intent.getComponent().equals(entry.component) && shown.add(entry.component)) {
                    BubbleTextView icon = new BubbleTextView(getContext());
                    icon.applyFromApplicationInfo(app);
                    icon.setTextColor(mAppsCustomizePagedView.mTextColor);
                    // The cast needs the context to be the Launcher activity.
                    icon.setOnClickListener(((Launcher) getContext())::startItem);
                    icon.setOnLongClickListener(((Launcher) getContext())::editApp);
                    // Width 0 with weight 1, so the icons share the row width equally.
                    mRecentRow.addView(icon, new LinearLayout.LayoutParams(0, -2, 1));
                }
            }
        }
        mRecentRow.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /** Tints the drawer: translucent background and label colour. */
    public void applyColors(int background, int text) {
        // Keeps the RGB and forces alpha 0xE0, e.g. 0xFF336699 becomes 0xE0336699, so whatever is
        // behind shows slightly through.
        setBackgroundColor(0xE0000000 | (background & 0xFFFFFF));
        mAppsCustomizePagedView.mTextColor = text;
        mAppsCustomizePagedView.updatePageCountsAndInvalidateData();
        updateRecentRow();
    }
}
