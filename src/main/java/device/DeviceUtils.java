/*
 * Detects MIUI by reading its version system property through reflection on the hidden
 * SystemProperties class, and checks MIUI's floating-window app op the same way. isMiui is
 * computed once at class load. Reflective failures fall back to null, -1 or the standard overlay
 * check.
 */
package device;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;

/** MIUI detection and its floating-window permission. */
public final class DeviceUtils {
    public static boolean isMiui = !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));

    /**
     * Any reflection failure, such as a missing class or method or denied access, returns null.
     */
    private static String getSystemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    /** The MIUI version number ("V12" → 12), -1 when not MIUI. */
    public static int getMiuiVersion() {
        String name = getSystemProperty("ro.miui.ui.version.name");
        if (name == null) {
            return -1;
        }
        // All digits are joined, so a name like "V9.5" yields 95.
        String digits = name.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return -1;
        }
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Whether MIUI lets this app show windows over others (op 10021); always true elsewhere. */
    public static boolean hasMiuiPermission(Context context) {
        if (!isMiui) {
            return true;
        }
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method check = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            // Any mode other than MODE_ALLOWED, default or ignored included, counts as not
            // granted.
            int mode = (Integer) check.invoke(ops, 10021, android.os.Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // If the hidden method can't be called, fall back to the standard overlay permission
            // from API 23, and true below it.
            return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
        }
    }
}
