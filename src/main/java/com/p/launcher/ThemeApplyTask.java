package com.p.launcher;

import app.background.TypedTaskRunnable;
import app.ui.RoundRectConfig;

/** Sets the built-in wallpaper of the theme just applied, if it has one, then reads the wallpaper colours. */
class ThemeApplyTask implements Runnable {
    private final Launcher$48 mReceiver;
    private final int mWallpaperRes;

    ThemeApplyTask(Launcher$48 receiver, int wallpaperRes) {
        mReceiver = receiver;
        mWallpaperRes = wallpaperRes;
    }

    @Override
    public void run() {
        Launcher launcher = mReceiver.launcher;
        // A resource id of 0 or less means the theme has no wallpaper; the colour read still runs.
        if (mWallpaperRes > 0) RoundRectConfig.applyWallpaper(launcher, launcher.getResources(), mWallpaperRes);
        // Queued behind the wallpaper write, so the colours come from the new wallpaper
        new TypedTaskRunnable(launcher, 7).run();
    }
}
