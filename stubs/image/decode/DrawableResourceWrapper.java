// Stands in for Glide's LazyBitmapDrawableResource under the name the copied decoder uses.
package image.decode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.engine.Resource;

/** Shows a decoded bitmap resource as a BitmapDrawable of the given resources. */
public final class DrawableResourceWrapper implements Resource<BitmapDrawable> {
    private final Resources resources;
    private final Resource<Bitmap> bitmap;

    /**
     * Glide throws NullPointerException here on null arguments; this stub does not.
     */
    public DrawableResourceWrapper(Resources resources, Resource<Bitmap> bitmap) {
        this.resources = resources;
        this.bitmap = bitmap;
    }

    @Override
    public Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }

    @Override
    public BitmapDrawable get() {
        return new BitmapDrawable(resources, bitmap.get());
    }

    @Override
    public int getSize() {
        return bitmap.getSize();
    }

    @Override
    public void recycle() {
        bitmap.recycle();
    }
}
