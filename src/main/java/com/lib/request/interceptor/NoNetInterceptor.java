/*
 * Lets requests go to the network unchanged while a connection exists. Otherwise it forces the
 * request to be answered from OkHttp's cache, and marks the returned response as cache-only and
 * usable for up to 30 days stale. If nothing is cached, OkHttp answers a forced-cache request with
 * a 504 rather than going to the network.
 */
package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import okhttp3.Headers;

import okhttp3.Interceptor.Chain;
import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

import okhttp3.internal.http.RealInterceptorChain;

public class NoNetInterceptor implements Interceptor {
    public final Context context;

    public NoNetInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain)
            throws IOException {

        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        ConnectivityManager connectivityManager =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Request request = realChain.request();
        // A missing connectivity service is treated the same as being offline.
        if (connectivityManager != null)
        {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // isConnected is stricter than the isAvailable check in NetInterceptor.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
            {
                return realChain.proceed(request);
            }
        }
        // No connection: force the request to be served from the cache
        Request.Builder requestBuilder = request.newBuilder();
        String cacheControl = CacheControl.FORCE_CACHE.toString();
        // FORCE_CACHE renders as a non-empty directive string, so the header is set. Only an empty
        // rendering would drop the header instead.
        if (cacheControl.isEmpty())
        {
            requestBuilder.removeHeader("Cache-Control");
        }
        else
        {
            requestBuilder.header("Cache-Control", cacheControl);
        }

        Response response = realChain.proceed(requestBuilder.build());
        Response.Builder responseBuilder = response.newBuilder();
        // 60 * 60 * 24 * 30 = 2,592,000 seconds, that is 30 days.
        responseBuilder.header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 30);
        responseBuilder.removeHeader("Pragma");
        return responseBuilder.build();
    }
}
