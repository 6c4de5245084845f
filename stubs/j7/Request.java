// Stand-in for OkHttp's Request internals as the copied cache code reads them: the headers and
// the cache control parsed from them once (OkHttp 4 keeps the lazy field private).
package j7;

import okhttp3.CacheControl;
import okhttp3.Headers;

public final class Request {
    public Headers c;
    public CacheControl f;

    public Request(Headers headers) {
        this.c = headers;
    }
}
