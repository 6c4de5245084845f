// Stand-in for Google Play Billing's SkuDetails (obfuscated name v_2): parsed from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class v_2 {
    public final JSONObject b;

    public v_2(String json) throws JSONException {
        this.b = new JSONObject(json);
    }

    // sku
    public String a() {
        return b.optString("productId");
    }
}
