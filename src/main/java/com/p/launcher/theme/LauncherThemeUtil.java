/*
 * Reads the selected theme package name from preferences, from device-protected storage when
 * asked, and falls back to the app's own package.
 */
package com.p.launcher.theme;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

public final class LauncherThemeUtil {

    /** The applied theme package (see ThemeSettings.setThemePackageName); the app itself when none. */
    public static String getThemePackageName(Context context, boolean deviceProtected) {
        String def = context.getPackageName();
        if (deviceProtected) {
            // Device-protected storage can be read before the user unlocks;
            // "<package>_preferences" is the default preferences file name, so this reads the same
            // file there.
            Context protectedContext = ContextCompat.createDeviceProtectedStorageContext(context);
            if (protectedContext != null) {
                return protectedContext.getSharedPreferences(def + "_preferences", Context.MODE_PRIVATE).getString("pref_theme_package_name", def);
            }
        }
        // Used when protected storage was not requested or the compat call returned null, which
        // happens below API 24.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_package_name", def);
    }
}
