// Stand-in for ironSource's AdInfo. No ad is delivered.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
