/*
 * Lays out the shared app list as a fixed-column GridLayout inside a ScrollView, rebuilt in full
 * on each update.
 */
package com.p.launcher.allapps;

import android.content.Context;
import android.widget.GridLayout;
import android.widget.ScrollView;

import com.p.launcher.AppInfo;
import com.p.launcher.BubbleTextView;
import com.p.launcher.Launcher;
import com.welrovan.plauncher.R;

/** Scrolling grid of the drawer's app icons. */
public class AppsCustomizePagedView extends ScrollView {
    private final AlphabeticalAppsList mApps;
    private final GridLayout mGrid;
    /**
     * The drawer sets this before calling the rebuild, which applies it to every icon.
     */
    int mTextColor = android.graphics.Color.WHITE;

    AppsCustomizePagedView(Context context, AlphabeticalAppsList apps) {
        super(context);
        mApps = apps;
        mGrid = new GridLayout(context);
        mGrid.setColumnCount(getResources().getInteger(R.integer.grid_columns));
        addView(mGrid);
    }

    /** Rebuilds the grid from the app list. */
    public void updatePageCountsAndInvalidateData() {
        mGrid.removeAllViews();
        // Based on the full screen width: 1080 px over 4 columns gives 270 px cells with a 45 px
        // top margin.
        int cellWidth = getResources().getDisplayMetrics().widthPixels / mGrid.getColumnCount();
        for (AppInfo app : mApps.mApps) {
            BubbleTextView icon = new BubbleTextView(getContext());
            icon.applyFromApplicationInfo(app);
            icon.setTextColor(mTextColor);
            icon.setOnClickListener(((Launcher) getContext())::startItem);
            icon.setOnLongClickListener(((Launcher) getContext())::editApp);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = cellWidth;
            lp.topMargin = cellWidth / 6;
            mGrid.addView(icon, lp);
        }
    }
}
