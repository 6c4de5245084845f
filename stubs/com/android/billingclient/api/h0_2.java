// Stand-in for Google Play Billing's log-record builder (obfuscated name h0_2). It builds a short
// text record; the billing stand-in (b.l/b.m) keeps it on the device.
package com.android.billingclient.api;

public final class h0_2 {
    // A failed call: why it failed, which API call it was and the result it answered.
    public static Object a(int reason, int apiType, g result) {
        return "failure reason=" + reason + " api=" + apiType + " code=" + result.a + " " + result.b;
    }

    // A successful call of the given API.
    public static Object c(int apiType) {
        return "success api=" + apiType;
    }
}
