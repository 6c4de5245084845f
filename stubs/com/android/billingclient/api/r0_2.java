// Stand-in for Google Play Billing's acknowledge timeout (obfuscated name r0_2). No acknowledge
// is ever sent, so there is nothing to time out.
package com.android.billingclient.api;

public final class r0_2 implements Runnable {
    public r0_2(int kind, b client, Object listener) {
    }

    @Override
    public void run() {
    }
}
