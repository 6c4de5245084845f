/*
 * Static helpers for widgets and windows: loading a widget's preview image, starting a widget's
 * configuration screen, and making the navigation bar nearly transparent.
 */
package com.welrovan.sidebar;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Window;

public abstract class WidgetUtils {

    public static Drawable loadWidgetPreview(AppWidgetProviderInfo info, Context context) {
        // A density of 0 lets the platform pick the drawable for the current screen density.
        return info.loadPreviewImage(context, 0);
    }

    public static void startWidgetConfigure(AppWidgetHost host, Activity activity, int widgetId, int requestCode) {
        // With intent flags 0 and null options, the configuration screen starts plainly, and its
        // result returns to the activity under requestCode.
        host.startAppWidgetConfigureActivityForResult(activity, widgetId, 0, requestCode, null);
    }

    public static void setNavigationBarTransparent(Window window) {
        // 0x01000000: black with alpha 1, almost fully transparent
        window.setNavigationBarColor(16777216);
    }
}
