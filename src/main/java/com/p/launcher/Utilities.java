/*
 * Icon helpers: converts dp to pixels and draws drawables into square bitmaps of the app icon
 * size, centred and clipped to the icon shape chosen in preferences. resampleIconBitmap sends a
 * bitmap of another size back through the same drawing path.
 */
package com.p.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.adaptiveicon.AdaptiveIconShape;

import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.welrovan.plauncher.R;

public final class Utilities {

    public static int pxFromDp(float dp, DisplayMetrics metrics) {
        // Rounded to the nearest pixel, e.g. 10 dp at density 2.625 is 26.25 and gives 26.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    /** Draws the drawable into a square bitmap of the launcher icon size, keeping its aspect ratio, clipped to the chosen icon shape. */
    public static Bitmap createIconBitmap(Context context, Drawable icon) {
        int size = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // A drawable with no intrinsic size (-1) falls back to filling the whole square.
        int w = icon.getIntrinsicWidth();
        int h = icon.getIntrinsicHeight();
        int width = size, height = size;
        if (w > 0 && h > 0) {
            if (w > h) {
                // The longer side fills the square: size 192 and a 100x50 drawable give 192x96,
                // drawn at left 0, top 48.
                height = (int) (size * h / (float) w);
            } else if (h > w) {
                width = (int) (size * w / (float) h);
            }
        }
        int left = (size - width) / 2;
        int top = (size - height) / 2;
        // The bounds are restored after drawing, so the caller's drawable is left as it was.
        Rect old = new Rect(icon.getBounds());
        icon.setBounds(left, top, left + width, top + height);
        Canvas canvas = new Canvas(bitmap);
        Path shape = getIconShape(context, size);
        // When no shape matches, the bitmap is not clipped.
        if (shape != null) canvas.clipPath(shape);
        icon.draw(canvas);
        icon.setBounds(old);
        return bitmap;
    }

    // The shape chosen in the icon shape setting, scaled from its 100x100 box; null for "Use system default"
    private static Path getIconShape(Context context, int size) {
        String value = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(IconShapeSettingActivity.KEY, IconShapeSettingActivity.SYSTEM_DEFAULT);
        for (Object o : AdaptiveIconShape.SHAPES) {
            AdaptiveIconShape shape = (AdaptiveIconShape) o;
            if (shape != null && shape.name != null && shape.name.equalsIgnoreCase(value)) {
                Path path = shape.getPath();
                Matrix scale = new Matrix();
                // A shape drawn in the 100x100 box, at size 192, is scaled by 1.92.
                scale.setScale(size / 100f, size / 100f);
                path.transform(scale);
                return path;
            }
        }
        return null;
    }

    public static Bitmap resampleIconBitmap(Bitmap bitmap, Context context) {
        int size = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        // A bitmap that already has the right size is returned as is, without the shape clip.
        if (bitmap.getWidth() == size && bitmap.getHeight() == size) {
            return bitmap;
        }
        return createIconBitmap(context, new android.graphics.drawable.BitmapDrawable(context.getResources(), bitmap));
    }
}
