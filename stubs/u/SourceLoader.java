// Stand-in for Glide's package-private SourceGenerator: the load in flight, the data waiting for
// the disk cache, and the callback that takes the fetched data on.
package u;

import com.bumptech.glide.load.Key;
import s.Fetcher;
import y.LoadRequest;

public class SourceLoader {
    public LoadRequest loadingData;
    public OriginalKey originalKey;
    public Object dataToCache;
    public final Helper helper;
    public final Callback callback;

    public SourceLoader(Helper helper, Callback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    public static class Helper {
        public CachePolicy diskCachePolicy;
    }

    public interface Callback {
        void onDataFetchFailed(OriginalKey key, Exception e, Fetcher fetcher, int dataSource);

        void onDataFetched(Key sourceKey, Object data, Fetcher fetcher, int dataSource, OriginalKey originalKey);

        void reschedule();
    }
}
