// Stand-in for Google Play Billing's AcknowledgePurchaseParams (obfuscated name a_2).
package com.android.billingclient.api;

public final class a_2 {
    // purchase token
    public String a;
}
