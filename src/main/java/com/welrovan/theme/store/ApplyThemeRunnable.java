/*
 * Polls until the wallpaper for the theme at list index position is no longer pending, reposting
 * itself every 500 ms while it waits. Once the wallpaper is done, it clears the applying flag and,
 * if a theme is already recorded as applied, sends an apply-theme broadcast to its own package
 * when the package changes. It then moves the isApplied flag from the previously applied entry to
 * this one and refreshes the view.
 */
package com.welrovan.theme.store;

import android.content.Intent;

import model.ThemeData;

public final class ApplyThemeRunnable implements Runnable {
    public final int position;
    public final MineThemeView themeView;

    public ApplyThemeRunnable(MineThemeView themeView) {
        this.themeView = themeView;
        // Fixed at 1, so every run reads the second entry of mThemeDataList.
        position = 1;
    }

    @Override
    public final void run() {
        MineThemeView themeView = this.themeView;
        ThemeData themeData = (ThemeData) themeView.mThemeDataList.get(position);

        if (themeView.needApplyWallpaper(themeData.packageName)) {
            MineThemeView.setApplyingWallpaper(themeView, true);
            // Posting the same instance turns this into a poll loop that ends only when
            // needApplyWallpaper returns false.
            themeView.postDelayed(this, 500L);
        } else {
            MineThemeView.setApplyingWallpaper(themeView, false);

            try {
                // With no recorded applied package, nothing is broadcast or flagged and only the
                // refresh below runs.
                if (themeView.mApplyThemePkg != null) {

                    if (!themeView.mApplyThemePkg.equals(themeData.packageName)) { // 通知桌面应用主题
                        Intent intent = new Intent(themeView.mContext.getPackageName() + ".ACTION_APPLY_THEME");
                        intent.putExtra("EXTRA_THEME_PKG", themeData.packageName);
                        intent.putExtra("EXTRA_THEME_NAME", themeData.name);
                        intent.setPackage(themeView.mContext.getPackageName());
                        themeView.mContext.sendBroadcast(intent);
                    }

                    // A package with no mApplyMap entry falls back to index 1, so that entry's
                    // flag is cleared.
                    int lastPos = (themeView.mApplyMap.get(themeView.mApplyThemePkg) == null) ? 1 : themeView.mApplyMap.get(themeView.mApplyThemePkg);

                    ((ThemeData) themeView.mThemeDataList.get(lastPos)).isApplied = false;

                    themeView.mApplyThemePkg = themeData.packageName;
                    themeData.isApplied = true;
                }

            } catch (Exception ignored) {

            }

            // Runs even when an exception above was swallowed, so the list is redrawn in every
            // case.
            themeView.refreshThemes();
        }
    }
}
