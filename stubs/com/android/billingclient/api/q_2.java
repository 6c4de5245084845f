// Stand-in for Google Play Billing's QueryProductDetailsParams.Product builder (obfuscated name q_2).
package com.android.billingclient.api;

public final class q_2 {
    // product id
    public String b;
    // product type
    public String c;

    public q_2(int unused) {
    }

    public r_2 a() {
        r_2 product = new r_2();
        product.a = b;
        product.b = c;
        return product;
    }
}
