// Stand-in for Google Play Billing's acknowledge-purchase task (obfuscated name e0_2). With no
// billing service there is nothing to acknowledge, so the task sends nothing.
package com.android.billingclient.api;

import java.util.concurrent.Callable;

public final class e0_2 implements Callable<Object> {
    public e0_2(b client, a_2 params, Object listener, int kind) {
    }

    @Override
    public Object call() {
        return null;
    }
}
