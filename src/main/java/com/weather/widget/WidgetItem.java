package com.weather.widget;

import org.json.JSONException;
import org.json.JSONObject;

/** One loaded weather result. */
public final class WidgetItem {
    public String locationName;
    public String locationId;
    public String temperature;
    public String condition;

    /** The weather service's answer, an object with the four fields; null when it is not one. */
    public static WidgetItem fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            WidgetItem item = new WidgetItem();
            item.locationName = object.getString("locationName");
            item.locationId = object.getString("locationId");
            item.temperature = object.getString("temperature");
            item.condition = object.getString("condition");
            return item;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
