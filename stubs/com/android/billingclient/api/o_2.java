// Stand-in for Google Play Billing's Purchase (obfuscated name o_2). The billing stand-in never
// produces one; only a test builds purchases (b.setTestPurchases), and those still meet the
// app's signature check.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class o_2 {
    // original JSON
    public final String a;
    // signature
    public final String b;
    public final JSONObject c;

    public o_2(String json, String signature) throws JSONException {
        this.a = json;
        this.b = signature;
        this.c = new JSONObject(json);
    }

    // Product ids: the "productIds" array, or the single "productId".
    public List a() {
        ArrayList ids = new ArrayList();
        JSONArray array = c.optJSONArray("productIds");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.optString(i));
            }
        } else if (c.has("productId")) {
            ids.add(c.optString("productId"));
        }
        return ids;
    }
}
