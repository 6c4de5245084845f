// Stand-in for Google Play Billing's BillingClientStateListener: told the outcome of a connection
// attempt. Implemented by app.connection.SetupListener.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void a(g result);
}
