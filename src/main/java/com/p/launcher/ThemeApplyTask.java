package com.p.launcher;

import app.ui.RoundRectConfig;

/** Sets the built-in wallpaper of the theme just applied. */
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
        RoundRectConfig.applyWallpaper(launcher, launcher.getResources(), mWallpaperRes);
    }
}
