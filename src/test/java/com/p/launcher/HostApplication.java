package com.p.launcher;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as tests start it: its servers are this machine, and like a phone without Play services,
 * the advertising-id service cannot be bound.
 */
public class HostApplication extends LauncherApplication {
    @Override
    public void onCreate() {
        // Nothing listens on localhost port 1, so start-up requests fail at once instead of
        // reaching real hosts.
        app.util.StreamUtils.RECOMMEND_URL = "http://localhost:1/";
        com.welrovan.theme.store.config.WpaperConfigService.CONFIG_URL = "http://localhost:1/";
        com.welrovan.auto.wallpaper.featuredart.FeaturedArtSource.FEATURED_URL = "http://localhost:1/";
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // Everything above is set before super.onCreate(), so start-up work already sees it.
        super.onCreate();
    }
}
