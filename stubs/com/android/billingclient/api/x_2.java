// Stand-in for Google Play Billing's SkuDetailsResponseListener (obfuscated name x_2).
package com.android.billingclient.api;

import java.util.List;

public interface x_2 {
    void onSkuDetailsResponse(g result, List details);
}
