/*
 * Produces a Palette from the current wallpaper. A bitmap drawable is used directly, and any other
 * drawable is first rendered into a small bitmap.
 */
package com.p.launcher.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.palette.graphics.Palette;

/** Colours of the current wallpaper. */
public class AutoChangeColorUtil {
    /** The wallpaper's palette, or null without a wallpaper. */
    public static Palette getWallpaperPalette(Context context) {
        Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
        if (drawable == null) return null;
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Each side is capped at 256px, and an intrinsic size of -1 becomes 1; for example,
            // 1080 by -1 gives 256x1.
            int width = Math.max(1, Math.min(drawable.getIntrinsicWidth(), 256));
            int height = Math.max(1, Math.min(drawable.getIntrinsicHeight(), 256));
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
        }
        // generate() runs synchronously on the calling thread.
        return bitmap == null ? null : Palette.from(bitmap).generate();
    }
}
