// Stand-in for Google Play Billing's connection to the Play Store billing service (obfuscated
// name g0_2). It answers unpaid: even if a bind ever succeeds, setup reports billing unavailable.
package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class g0_2 implements ServiceConnection {
    public final Object a = new Object();
    // true once the client stopped listening (endConnection)
    public boolean b;
    public BillingClientStateListener c;
    public final b d;

    public g0_2(b client, BillingClientStateListener listener) {
        this.d = client;
        this.c = listener;
    }

    // Reports the setup result unless the client stopped listening.
    public void a(g result) {
        synchronized (a) {
            if (!b && c != null) {
                c.a(result);
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        d.a = 0;
        a(j0_2.c);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        d.g = null;
    }
}
