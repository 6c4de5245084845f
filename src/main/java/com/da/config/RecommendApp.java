/*
 * Reads one promoted app from a JSON object using the keys packageName, name, icon and desc.
 * optString turns a missing key into an empty string.
 */
package com.da.config;

import org.json.JSONObject;

/** One app offered by the cross-promotion screen. */
public final class RecommendApp {
    public final String packageName;
    public final String name;
    public final String iconUrl;
    public final String description;

    public RecommendApp(JSONObject json) {
        this.packageName = json.optString("packageName");
        this.name = json.optString("name");
        this.iconUrl = json.optString("icon");
        this.description = json.optString("desc");
    }
}
