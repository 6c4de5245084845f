// Stand-in for Facebook Audience Network's DynamicLoaderFactory. Its MediaView implementation
// shows nothing: no ad is delivered.
package com.facebook.ads.internal.dynamicloading;

import android.content.Context;

import com.facebook.ads.MediaView;

public final class DynamicLoaderFactory {
    private static final Loader loader = () -> (params, view) -> { };

    public static Loader makeLoader(Context context) {
        return loader;
    }

    public interface Loader {
        MediaView.Api createMediaViewApi();
    }
}
