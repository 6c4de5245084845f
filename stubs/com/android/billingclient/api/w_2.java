// Stand-in for Google Play Billing's SkuDetailsParams (obfuscated name w_2).
package com.android.billingclient.api;

import java.util.List;

public final class w_2 {
    // sku type
    public String a;
    // skus
    public List b;

    public w_2(int unused) {
    }
}
