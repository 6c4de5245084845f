package app.connect;

import common.Chain;
import common.HttpClient;
import common.Interceptor;
import common.Request;
import common.Response;
import http.RealInterceptorChain;
import http.StreamCodec;

import java.io.IOException;

public final class ConnectInterceptor implements Interceptor {
    public final HttpClient client;

    public ConnectInterceptor(HttpClient client) {
        this.client = client;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
        Request request = realInterceptorChain.request;
        StreamAllocator allocator = realInterceptorChain.allocator;
        // Every method other than GET asks for the stricter connection check.
        boolean extensiveHealthChecks = !request.method.equals("GET");
        HttpClient client = this.client;
        // Fails fast with NullPointerException if the chain carries no allocator.
        allocator.getClass();
        RealInterceptorChain realInterceptorChain2 = (RealInterceptorChain) chain;
        int connectTimeout = realInterceptorChain2.connectTimeout;
        int readTimeout = realInterceptorChain2.readTimeout;
        int writeTimeout = realInterceptorChain2.writeTimeout;
        int pingInterval = client.pingInterval;
        boolean retryOnFailure = client.retryOnConnectionFailure;
        StreamCodec codec;
        try {
            codec = allocator.findHealthyConnection(connectTimeout, readTimeout, writeTimeout, pingInterval, retryOnFailure, extensiveHealthChecks).newCodec(client, (RealInterceptorChain) chain, allocator);
            // Written under allocator.lock so that other code taking the same lock sees the new
            // codec.
            synchronized (allocator.lock) {
                allocator.codec = codec;
            }
        } catch (IOException e) {
            // Wrapped so that connection failures reach callers as their own exception type.
            throw new ConnectionFailureException(e);
        }
        return realInterceptorChain.proceed(request, allocator, codec, allocator.connection());
    }
}
