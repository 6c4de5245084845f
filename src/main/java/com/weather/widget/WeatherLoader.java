package com.weather.widget;

/** Loads the weather of the activity's place (UiActionRunnable kind 3). */
public final class WeatherLoader {
    /**
     * The screen whose place is loaded and which receives the result.
     */
    public final WidgetWeatherActivity activity;

    public WeatherLoader(WidgetWeatherActivity activity) {
        this.activity = activity;
    }
}
