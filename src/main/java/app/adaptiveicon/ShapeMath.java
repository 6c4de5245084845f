package app.adaptiveicon;

import android.content.res.Resources;

import java.util.Objects;

/**
 * Helpers for the icon shapes.
 */
public final class ShapeMath {
    /** The device's own icon mask, else a circle. */
    public static String defaultPath = systemMask();

    private static String systemMask() {
        Resources res = Resources.getSystem();
        // Looked up by name. Id 0 means the device has no such resource.
        int id = res.getIdentifier("config_icon_mask", "string", "android");
        String mask = id != 0 ? res.getString(id) : null;
        // The fallback is two arcs of radius 50 through the top and bottom middles, which make a
        // full circle.
        return mask != null && !mask.isEmpty() ? mask : "M50 0A50 50,0,1,1,50 100A50 50,0,1,1,50 0";
    }

    /** A circular corner of radius r; 0 is sharp. */
    public static Corner roundedCorner(int r) {
        return new Corner(r);
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    // Path data number: whole values without a fraction.
    static String num(float v) {
        // 10.0 is written as 10, and 2.5 stays 2.5.
        return v == (int) v ? Integer.toString((int) v) : Float.toString(v);
    }
}
