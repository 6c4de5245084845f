/*
 * Static helpers that each wrap one Android call: reading usage event fields, disabling nested
 * scrolling, drawing rounded rectangles and testing network transports.
 */
package app.usage;

import android.app.usage.UsageEvents.Event;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.NetworkCapabilities;
import android.view.View;

public abstract class CompatUtils {
    public static void logTimeStamp(Event event) {
        event.getTimeStamp();
    }

    public static void logEventPackage(Event event) {
        event.getPackageName();
    }

    public static void logEventType(Event event) {
        event.getEventType();
    }

    /**
     * With nested scrolling off, the view does not pass nested scroll events to a cooperating
     * parent.
     */
    public static void disableNestedScrolling(View view) {
        view.setNestedScrollingEnabled(false);
    }

    /**
     * Both corner radii are fixed at 20 in canvas units, whatever the rectangle's size.
     */
    public static void drawRoundedRect(Canvas canvas, Paint paint, float left, float top, float right, float bottom) {
        canvas.drawRoundRect(left, top, right, bottom, 20.0f, 20.0f, paint);
    }

    /**
     * A network can report several transports, so more than one of these tests may be true for it.
     */
    public static boolean isWifiAware(NetworkCapabilities networkCapabilities) {
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE);
    }

    public static boolean isLowpan(NetworkCapabilities networkCapabilities) {
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN);
    }

    public static boolean isBluetooth(NetworkCapabilities networkCapabilities) {
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH);
    }

    public static boolean isEthernet(NetworkCapabilities networkCapabilities) {
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
    }
}
