// Stand-in for Google Play Billing's purchases-updated receiver (obfuscated name n0_2). Nothing
// registers it, so unregistering has nothing to undo.
package com.android.billingclient.api;

import android.content.Context;

public final class n0_2 {
    public void b(Context context) {
    }
}
