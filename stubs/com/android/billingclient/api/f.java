// Stand-in for Google Play Billing's BillingFlowParams (obfuscated name f). The billing stand-in
// never launches a flow with them.
package com.android.billingclient.api;

import java.util.List;

public final class f {
    public List skuDetailsList;
    public List productDetailsParamsList;
}
