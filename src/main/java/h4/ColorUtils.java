/*
 * Two colour summaries of a bitmap: Palette's dominant colour, falling back to NO_COLOR, and a
 * plain mean over fully opaque pixels.
 */
package h4;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

public final class ColorUtils {
    // Returned by getDominantColor when the palette finds no colour
    public static final int NO_COLOR = 0xFF123456;

    public static int getDominantColor(Bitmap bitmap) {
        // generate() runs synchronously on the calling thread.
        return Palette.from(bitmap).generate().getDominantColor(NO_COLOR);
    }

    /** Mean colour of the opaque pixels, fully opaque. */
    public static int getAverageColor(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        long r = 0, g = 0, b = 0, count = 0;
        for (int p : pixels) {
            // Only alpha 255 counts, so semi-transparent edges are ignored. The sums are longs so
            // that large bitmaps can't overflow them.
            if ((p >>> 24) == 0xFF) {
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
                count++;
            }
        }
        if (count == 0) {
            return 0xFF000000;
        }
        // Integer division truncates: opaque reds of 255 and 0 average to 127.
        return 0xFF000000 | (int) (r / count) << 16 | (int) (g / count) << 8 | (int) (b / count);
    }
}
