/*
 * Decodes the image file at the first path on a worker thread and scales it to the screen size. It
 * hands the scaled bitmap to BackgroundTaskRunner, sets it as the wallpaper with mode 2 on Android
 * N and later, and then reports that the wallpaper was applied. onPostExecute refreshes the theme
 * view on the UI thread, whether or not decoding succeeded.
 */
package com.welrovan.theme.store;

import app.background.BackgroundTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Build;
import android.view.WindowManager;

import s4.BackgroundTaskRunner;

import util.WallpaperUtils;

public final class WallpaperApplyTask extends AsyncTask<String, Void, Void> {
    public final MineThemeView themeView;

    public WallpaperApplyTask(MineThemeView themeView) {
        this.themeView = themeView;
    }

    @Override
    public final Void doInBackground(String... paths) {
        // Only the first path is used, so calling execute with no arguments would throw here.
        String path = paths[0];
        Bitmap bitmap = null;
        try {
            // OutOfMemoryError is caught too, so an image too large to decode leaves bitmap null
            // and skips every wallpaper step.
            bitmap = BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError | Exception ignored) {
        }
        if (bitmap != null) {

            Context context = themeView.mContext;
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            PointF screenSize = WallpaperUtils.getScreenSize(windowManager);
            Bitmap wallpaperBitmap = WallpaperUtils.scaleToScreen(bitmap, screenSize);
            BackgroundTaskRunner.execute(new BackgroundTask(context, screenSize, 1, wallpaperBitmap));

            // Build.VERSION_CODES.N is API 24; older devices skip this call but still get the
            // notification below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                WallpaperUtils.setWallpaper(context, wallpaperBitmap, screenSize, 2);
            WallpaperUtils.onWallpaperApplied(context);
        }

        return null;
    }

    @Override
    public final void onPostExecute(Void success) {

        // Runs even when nothing was decoded, so the view always redraws after the task.
        themeView.refreshThemes();

        super.onPostExecute(success); // Actually nothing to do
    }
}
