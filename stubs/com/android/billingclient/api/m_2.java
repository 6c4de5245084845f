// Stand-in for Google Play Billing's ProductDetails (obfuscated name m_2). The billing stand-in
// answers unpaid and never produces one.
package com.android.billingclient.api;

import java.util.List;

public final class m_2 {
    // product id
    public String c;
    // product type
    public String d;
    // subscription offers (l_2); null for in-app products
    public List h;
    // one-time purchase offer, null for subscriptions
    public l_2 i;

    public l_2 a() {
        return i;
    }
}
