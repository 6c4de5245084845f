/*
 * Tags every outgoing request with platform and device-model headers and forwards it. When a
 * network is available at the time the response returns, it rewrites the response's caching
 * headers so a cached copy counts as stale immediately. Without an active network, the server's
 * caching headers stay as sent.
 */
package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import okhttp3.Headers;

import okhttp3.Interceptor.Chain;
import okhttp3.Request;
import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

import okhttp3.internal.http.RealInterceptorChain;

public class NetInterceptor implements Interceptor {

    /**
     * Used only to look up the connectivity service after each response.
     */
    public final Context context;

    public NetInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request original = realChain.request();
        Request.Builder requestBuilder = original.newBuilder();
        // header() replaces any value already set under the same name.
        requestBuilder.header("platform", "android");
        requestBuilder.header("device_model", Build.MODEL);
        Response originalResponse = realChain.proceed(requestBuilder.build());
        // Connectivity is checked after proceed returns, so it reflects the state when the
        // response arrived, not when the request left.
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable())
        {
            Response.Builder responseBuilder = originalResponse.newBuilder();
            responseBuilder.removeHeader("Pragma");
            // max-age=0 allows storing the response but requires revalidation before any reuse.
            responseBuilder.header("Cache-Control", "public,max-age=0");
            originalResponse = responseBuilder.build();
        }
        return originalResponse;
    }
}
