/*
 * Reads the full display size, scales and centre-crops a bitmap to it, sets the result as home or
 * lock wallpaper, then queues the blur refresh on the background runner.
 */
package util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.WindowManager;

import java.io.IOException;

import app.blur.WallpaperState;
import s4.BackgroundTaskRunner;

/** Scaling and setting static wallpapers. */
public final class WallpaperUtils {

    public static PointF getScreenSize(WindowManager windowManager) {
        Point size = new Point();
        // getRealSize includes the system bar areas, not just the app window.
        windowManager.getDefaultDisplay().getRealSize(size);
        return new PointF(size.x, size.y);
    }

    /** Scales the bitmap to cover the screen and crops the overflow around the centre. */
    public static Bitmap scaleToScreen(Bitmap bitmap, PointF screen) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The larger ratio makes both sides cover the screen: a 1000x500 bitmap on a 1080x1920
        // screen scales by 3.84 to 3840x1920, and the crop starts at x 1380, y 0.
        float scale = Math.max(screen.x / w, screen.y / h);
        int scaledW = Math.max(1, Math.round(w * scale));
        int scaledH = Math.max(1, Math.round(h * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, true);
        // min keeps the crop inside the scaled bitmap when rounding leaves it a pixel short of the
        // screen.
        int outW = Math.min(scaledW, Math.max(1, Math.round(screen.x)));
        int outH = Math.min(scaledH, Math.max(1, Math.round(screen.y)));
        return Bitmap.createBitmap(scaled, (scaledW - outW) / 2, (scaledH - outH) / 2, outW, outH);
    }

    /** which: 1 home screen, 2 lock screen. */
    public static void setWallpaper(Context context, Bitmap bitmap, PointF screen, int which) {
        WallpaperManager manager = WallpaperManager.getInstance(context);
        try {
            manager.suggestDesiredDimensions(Math.round(screen.x), Math.round(screen.y));
            // Failures are only logged, and the caller is not told.
            manager.setBitmap(bitmap, null, true, which);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Queues the blur refresh behind the wallpaper work already queued. */
    public static void onWallpaperApplied(Context context) {
        BackgroundTaskRunner.execute(WallpaperState.getInstance(context).refreshRunnable);
    }
}
