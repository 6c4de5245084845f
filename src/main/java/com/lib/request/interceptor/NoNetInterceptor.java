package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import header.HeaderBuilder;

import http.Chain;
import http.CacheControl;
import http.IconOverrideStore;
import http.Interceptor;
import http.Request;
import http.Response;
import http.ResponseBuilder;

import java.io.IOException;

import httpchain.RealInterceptorChain;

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
        Request request = realChain.request;
        // Only a connected network passes the request through unchanged; otherwise it falls
        // through to cache-only mode.
        if (connectivityManager != null)
        {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
            {
                return realChain.proceed(request);
            }
        }
        // No connection: force the request to be served from the cache
        IconOverrideStore requestBuilder = new IconOverrideStore(request);
        // FORCE_CACHE makes the request be answered from the cache only, never the network.
        String cacheControl = CacheControl.FORCE_CACHE.toString();
        if (cacheControl.isEmpty())
        {
            ((HeaderBuilder) requestBuilder.headers).removeAll("Cache-Control");
        }
        else
        {
            ((HeaderBuilder) requestBuilder.headers).set("Cache-Control", cacheControl);
        }

        Response response = realChain.proceed(requestBuilder.build());
        ResponseBuilder responseBuilder = new ResponseBuilder(response);
        // 60 * 60 * 24 * 30 = 2592000 seconds, so cached responses up to 30 days stale are
        // accepted.
        responseBuilder.headers.set("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 30);
        responseBuilder.headers.removeAll("Pragma");
        return responseBuilder.build();
    }
}
