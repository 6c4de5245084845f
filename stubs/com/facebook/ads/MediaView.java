// Stand-in for Facebook Audience Network's MediaView: the view an ad's media goes into. It
// delivers no ad, so it stays empty.
package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.api.AdComponentFrameLayout;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;

public class MediaView extends AdComponentFrameLayout {
    public Object mAdComponentViewApi;
    public Api mMediaViewApi;
    public Params mConstructorParams;

    public MediaView(Context context) {
        super(context);
        mConstructorParams = new Params(context);
        mMediaViewApi = DynamicLoaderFactory.makeLoader(context).createMediaViewApi();
        attachAdComponentViewApi(mMediaViewApi);
        mMediaViewApi.initialize(mConstructorParams, this);
    }

    public void attachAdComponentViewApi(Object api) {
        mAdComponentViewApi = api;
    }

    // The implementation behind the view.
    public interface Api {
        void initialize(Params params, MediaView view);
    }

    // The arguments the view was built with.
    public static class Params {
        private final Context context;

        public Params(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
    }
}
