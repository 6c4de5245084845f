// Stand-in for Google Play Billing's ProductDetails offer (obfuscated name l_2).
package com.android.billingclient.api;

public final class l_2 {
    // offer token
    public String a;
}
