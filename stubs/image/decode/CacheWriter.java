// Stands in for Glide's DiskCache.Writer (type only; no caller writes through it).
package image.decode;

public interface CacheWriter {
}
