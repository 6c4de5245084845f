// Stand-in for Google Play Billing's BillingFlowParams.ProductDetailsParams (obfuscated name c_2):
// keeps the builder that made it.
package com.android.billingclient.api;

public final class c_2 {
    public final Object a;

    public c_2(Object builder) {
        this.a = builder;
    }
}
