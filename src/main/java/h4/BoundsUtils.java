package h4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

/**
 * Finds where the visible pixels of a bitmap are.
 */
public final class BoundsUtils {
    private static BoundsUtils instance;

    public static synchronized BoundsUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BoundsUtils();
        }
        return instance;
    }

    /**
     * [0] is a new Rect around the pixels that are not fully transparent; empty for a fully
     * transparent bitmap.
     */
    public Rect[] getBounds(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        // Start with an inverted box so the first visible pixel sets all four edges; right stays
        // -1 if none is found.
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (Color.alpha(px[y * w + x]) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // Rect right and bottom are exclusive, hence the +1. A single visible pixel at (3,5) gives
        // (3,5,4,6).
        return new Rect[] {right < 0 ? new Rect() : new Rect(left, top, right + 1, bottom + 1)};
    }
}
