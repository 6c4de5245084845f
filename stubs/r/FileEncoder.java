// Stand-in for Glide's internal ResourceEncoder contract with the encode strategy as an int
// (EncodeStrategy's ordinal): writes a decoded resource to a file.
package r;

import com.bumptech.glide.load.Options;
import java.io.File;

public interface FileEncoder {
    boolean encode(Object resource, File file, Options options);

    int getEncodeStrategy(Options options);
}
