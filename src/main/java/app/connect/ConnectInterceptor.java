/*
 * Intercepts a request and obtains a stream codec on a healthy pooled connection, then hands the
 * request, allocator, codec and connection to the next interceptor. The timeouts come from the
 * chain, and the ping interval and retry flag come from the client. Any IOException raised while
 * connecting is wrapped so callers can tell connect failures apart.
 */
package app.connect;

import okhttp3.Interceptor.Chain;
import okhttp3.OkHttpClient;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import http.RealInterceptorChain;
import http.StreamCodec;

import java.io.IOException;

public final class ConnectInterceptor implements Interceptor {
    public final OkHttpClient client;

    public ConnectInterceptor(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
        Request request = realInterceptorChain.request;
        StreamAllocator allocator = realInterceptorChain.allocator;
        // Only non-GET requests ask for the more thorough connection health checks.
        boolean extensiveHealthChecks = !request.method().equals("GET");
        OkHttpClient client = this.client;
        // Fails with NullPointerException here if the chain carries no allocator.
        allocator.getClass();
        RealInterceptorChain realInterceptorChain2 = (RealInterceptorChain) chain;
        int connectTimeout = realInterceptorChain2.connectTimeout;
        int readTimeout = realInterceptorChain2.readTimeout;
        int writeTimeout = realInterceptorChain2.writeTimeout;
        int pingInterval = client.pingIntervalMillis();
        boolean retryOnFailure = client.retryOnConnectionFailure();
        StreamCodec codec;
        try {
            codec = allocator.findHealthyConnection(connectTimeout, readTimeout, writeTimeout, pingInterval, retryOnFailure, extensiveHealthChecks).newCodec(client, (RealInterceptorChain) chain, allocator);
            // The codec is published under the allocator's lock because other code reads
            // allocator.codec under that same lock.
            synchronized (allocator.lock) {
                allocator.codec = codec;
            }
        } catch (IOException e) {
            throw new ConnectionFailureException(e);
        }
        // Passes on the connection the allocator now holds, which is the one the codec was created
        // on.
        return realInterceptorChain.proceed(request, allocator, codec, allocator.connection());
    }
}
