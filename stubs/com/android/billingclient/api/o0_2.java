// Stand-in for Google Play Billing's broadcast manager (obfuscated name o0_2). The billing
// stand-in never creates one.
package com.android.billingclient.api;

import android.content.Context;

public final class o0_2 {
    public Context a;
    public n0_2 d;
    public n0_2 e;
}
