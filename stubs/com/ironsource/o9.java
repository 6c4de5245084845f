// Stand-in for ironSource's native-ad adapter (obfuscated name o9). It delivers no ad: there is
// no ad to show or to bind to views.
package com.ironsource;

import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;

public class o9 {
    // shows the loaded ad: none is ever loaded
    public void F() {
    }

    // binds the ad's data to its views: no ad data ever arrives
    public void G(AdapterNativeAdData data, AdapterNativeAdViewBinder binder) {
    }
}
