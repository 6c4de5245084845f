// Stands in for Glide's package-private VideoDecoder.MediaInitializer.
package image.decode;

import android.media.MediaMetadataRetriever;

public interface RetrieverInitializer {
    void setSource(MediaMetadataRetriever retriever, Object data);
}
