// Stand-in for Google Play Billing's QueryPurchasesParams (obfuscated name u_2).
package com.android.billingclient.api;

public final class u_2 {
    // product type
    public final String a;

    public u_2(t_2 builder) {
        this.a = builder.a;
    }
}
