// Stand-in for the older OkHttp internal chain that the copied ConnectInterceptor proceeds on
// (no public form in OkHttp 4; nothing here builds one).
package http;

import app.connect.StreamAllocator;
import java.io.IOException;
import okhttp3.Request;
import okhttp3.Response;

public abstract class RealInterceptorChain {
    public Request request;
    public StreamAllocator allocator;
    public int connectTimeout, readTimeout, writeTimeout;

    public abstract Response proceed(Request request, StreamAllocator allocator, StreamCodec codec,
            StreamAllocator.Connection connection) throws IOException;
}
