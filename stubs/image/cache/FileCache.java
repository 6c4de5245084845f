// Stands in for the part of Glide's DiskCache that the copied loader implements.
package image.cache;

import image.decode.CacheWriter;
import image.key.CacheKey;

import java.io.File;

public interface FileCache {
    File getCacheFile(CacheKey key);

    void onResult(CacheKey key, CacheWriter writer);

    void reset();
}
