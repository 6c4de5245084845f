// Stand-in for Google Play Billing's QueryPurchasesParams builder (obfuscated name t_2).
package com.android.billingclient.api;

public final class t_2 {
    // product type: "inapp" or "subs"
    public String a;
}
