// Stand-in for Glide's package-private DataCacheKey (the key of the original data).
package u;

public class OriginalKey {
}
