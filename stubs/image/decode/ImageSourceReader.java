// Stands in for Glide's package-private ImageReader (load.resource.bitmap).
package image.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

public interface ImageSourceReader {
    Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException;

    ImageHeaderParser.ImageType readImageType() throws IOException;

    int readOrientation() throws IOException;

    void stopGrowingBuffers();
}
