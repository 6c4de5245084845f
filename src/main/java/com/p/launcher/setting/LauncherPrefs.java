/*
 * Static shortcuts to the default shared preferences. Writes go through apply(), which updates
 * memory at once and writes to disk asynchronously; the read takes a default chosen by the caller.
 */
package com.p.launcher.setting;

import android.content.Context;
import android.preference.PreferenceManager;

/** The launcher's default preferences. */
public final class LauncherPrefs {

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanCustomDefault(Context context, String key, boolean def) {
        // Returns def when the key is absent.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, def);
    }
}
