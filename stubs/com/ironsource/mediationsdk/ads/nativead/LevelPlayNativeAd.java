// Stand-in for ironSource's LevelPlayNativeAd. It delivers no ad: with no manager, loading fails
// at once through the listener.
package com.ironsource.mediationsdk.ads.nativead;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.model.Placement;

import java.util.concurrent.atomic.AtomicBoolean;

public class LevelPlayNativeAd {
    // placement name
    public String a;
    public Placement b;
    public Listener c;
    public Manager d;
    // set once the first load fetched the manager
    public final AtomicBoolean g = new AtomicBoolean();

    public interface Manager {
        void a(LevelPlayNativeAd ad);

        void a(Placement placement);
    }

    public interface Listener {
        void onAdLoadFailed(LevelPlayNativeAd ad, String error);

        void onAdImpression(LevelPlayNativeAd ad, AdInfo info);
    }
}
