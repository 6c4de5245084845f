// Stands in for Glide's BitmapPool as the copied Downsampler callback names it (type only).
package image.bitmap;

public interface BitmapHolder {
}
