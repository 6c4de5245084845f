package i;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

/** Decodes rectangles of one large image (the wallpaper crop tiles). */
public interface RegionDecoder {
    Bitmap decodeRegion(Rect rect, BitmapFactory.Options options);

    /**
     * Size of the whole image, not of any decoded region.
     */
    int getWidth();

    int getHeight();
}
