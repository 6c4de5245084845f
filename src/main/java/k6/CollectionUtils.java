/*
 * Static helpers: emptiness checks that accept null, and thin pass-throughs to Glide's image
 * header parsing and its null check.
 */
package k6;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;

public final class CollectionUtils {

    public static boolean isEmpty(Collection collection) {
        // A null collection counts as empty, so isNotEmpty(null) is false.
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection collection) {
        return !isEmpty(collection);
    }

    public static int getOrientation(InputStream stream, List parsers, ArrayPool pool) throws IOException {
        // Takes the stream first and reorders the arguments for Glide, which expects the parsers
        // first.
        return ImageHeaderParserUtils.getOrientation(parsers, stream, pool);
    }

    public static ImageHeaderParser.ImageType getImageType(InputStream stream, List parsers, ArrayPool pool) throws IOException {
        return ImageHeaderParserUtils.getType(parsers, stream, pool);
    }

    public static <T> T requireNonNull(T value, String message) {
        // Returns the value unchanged, or throws NullPointerException with the message when it is
        // null.
        return Preconditions.checkNotNull(value, message);
    }
}
