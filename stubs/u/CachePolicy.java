// Stand-in for Glide's package-private DiskCacheStrategy contract with DataSource as an int.
package u;

public abstract class CachePolicy {
    public abstract boolean isDataCacheable(int dataSource);
}
