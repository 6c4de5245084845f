package com.weather.widget;

/** The chosen place; a non-empty name here wins over the name a load returns. */
public final class WidgetCallback {
    public String locationName;
    /**
     * A place id or "lat,lon", as buildRequest takes.
     */
    public String locationId;
}
