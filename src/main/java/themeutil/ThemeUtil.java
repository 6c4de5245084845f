/*
 * Broadcasts an apply-theme request to this app's own receivers, carrying the theme package and
 * its display label.
 */
package themeutil;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ThemeUtil {

    /** Asks the launcher to apply the installed theme package. */
    public static void applyTheme(Context context, String packageName) {
        // If the package is not installed the lookup throws, and the package name itself is sent
        // as the label.
        String label = packageName;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            label = pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        Intent intent = new Intent(context.getPackageName() + ".ACTION_APPLY_THEME");
        intent.putExtra("EXTRA_THEME_PKG", packageName);
        intent.putExtra("EXTRA_THEME_NAME", label);
        // Setting the package limits delivery to this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
