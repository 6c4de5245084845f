// Stands in for Glide's Downsampler.DecodeCallbacks in the one-method form the copied code uses.
package image.pool;

import android.graphics.Bitmap;

import image.bitmap.BitmapHolder;

public interface BitmapReleaser {
    void releaseBitmap(Bitmap bitmap, BitmapHolder holder);
}
