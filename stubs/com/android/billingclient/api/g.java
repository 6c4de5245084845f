// Stand-in for Google Play Billing's BillingResult (obfuscated name g): a response code and a
// debug message. The billing stand-in answers unpaid.
package com.android.billingclient.api;

public final class g {
    public final int a;
    public final String b;

    public g(int code, String debugMessage) {
        this.a = code;
        this.b = debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + b;
    }
}
