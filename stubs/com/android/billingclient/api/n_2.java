// Stand-in for Google Play Billing's ProductDetailsResponseListener (obfuscated name n_2).
package com.android.billingclient.api;

import java.util.ArrayList;

public interface n_2 {
    void e(g result, ArrayList details);
}
