package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import header.HeaderBuilder;

import http.Chain;
import http.IconOverrideStore;
import http.Interceptor;
import http.Request;
import http.Response;
import http.ResponseBuilder;

import java.io.IOException;

import httpchain.RealInterceptorChain;

public class NetInterceptor implements Interceptor {

    public final Context context;

    public NetInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request original = realChain.request;
        // Every request carries platform and device_model headers.
        IconOverrideStore requestBuilder = new IconOverrideStore(original);
        ((HeaderBuilder) requestBuilder.headers).set("platform", "android");
        ((HeaderBuilder) requestBuilder.headers).set("device_model", Build.MODEL);
        Response originalResponse = realChain.proceed(requestBuilder.build());
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable())
        {
            ResponseBuilder responseBuilder = new ResponseBuilder(originalResponse);
            responseBuilder.headers.removeAll("Pragma");
            responseBuilder.headers.set("Cache-Control", "public,max-age=0");
            originalResponse = responseBuilder.build();
        }
        return originalResponse;
    }
}
