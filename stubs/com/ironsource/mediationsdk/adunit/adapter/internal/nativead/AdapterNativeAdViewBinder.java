// Stand-in for ironSource's AdapterNativeAdViewBinder. No ad is delivered.
package com.ironsource.mediationsdk.adunit.adapter.internal.nativead;

public class AdapterNativeAdViewBinder {
}
