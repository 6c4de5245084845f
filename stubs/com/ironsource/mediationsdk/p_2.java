// Stand-in for ironSource's mediation manager (obfuscated name p_2). It delivers no ad: it has no
// native-ad manager and no placements.
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;

public final class p_2 {
    private static final p_2 instance = new p_2();

    public static p_2 o() {
        return instance;
    }

    // the native-ad manager: none, the SDK never initialises here
    public LevelPlayNativeAd.Manager i() {
        return null;
    }

    // the settings of a placement: none are known
    public Object o(String placementName) {
        return null;
    }
}
