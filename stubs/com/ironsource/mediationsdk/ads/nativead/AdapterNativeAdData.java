// Stand-in for ironSource's AdapterNativeAdData (a native ad's data). No ad is delivered.
package com.ironsource.mediationsdk.ads.nativead;

public class AdapterNativeAdData {
}
