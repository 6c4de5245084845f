// Stand-in for Google Play Billing's QueryProductDetailsParams.Product (obfuscated name r_2).
package com.android.billingclient.api;

public final class r_2 {
    // product id
    public String a;
    // product type
    public String b;
}
