// Stands in for Glide's load.Key as the copied disk-cache hooks name it (type only).
package image.key;

public interface CacheKey {
}
