// Stand-in for Google Play Billing's PurchasesResponseListener (obfuscated name p_2).
package com.android.billingclient.api;

import java.util.List;

public interface p_2 {
    void c(g result, List purchases);
}
