// Stand-in for OkHttp's internal StreamAllocation (no public form in OkHttp 4; nothing here builds
// one): finds a healthy connection for a call and holds the codec of its stream.
package app.connect;

import http.RealInterceptorChain;
import http.StreamCodec;
import java.io.IOException;
import okhttp3.OkHttpClient;

public abstract class StreamAllocator {
    public final Object lock = new Object();
    public StreamCodec codec;

    public abstract Connection connection();

    public abstract Connection findHealthyConnection(int connectTimeout, int readTimeout, int writeTimeout,
            int pingInterval, boolean retryOnFailure, boolean extensiveHealthChecks) throws IOException;

    public interface Connection {
        StreamCodec newCodec(OkHttpClient client, RealInterceptorChain chain, StreamAllocator allocator) throws IOException;
    }
}
