package h4;

import android.graphics.Bitmap;

/**
 * The built icon handed to the UI thread; null when building failed.
 */
public class IconResult {
    /**
     * Check for null before drawing or recycling it.
     */
    public Bitmap iconBitmap;
}
