// Stand-in for Glide's ModelLoader.LoadData: the key of the source and the fetcher loading it.
package y;

import com.bumptech.glide.load.Key;
import s.Fetcher;

public class LoadRequest {
    public final Key sourceKey;
    public final Fetcher fetcher;

    public LoadRequest(Key sourceKey, Fetcher fetcher) {
        this.sourceKey = sourceKey;
        this.fetcher = fetcher;
    }
}
