/*
 * Sidebar settings in the default preferences: the eye-protection switch and the sidebar style.
 */
package settings;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/** Sidebar settings. */
public final class SettingData {

    public static void setEyeProtectionEnabled(Context context, boolean enabled) {
        // commit() finishes the write before the broadcast, so the tools grid reads the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_protection_enable", enabled).commit();
        // The tools grid redraws its eye-protection switch
        Intent intent = new Intent("action_update_tools_view_eye_protection");
        // Restricts delivery to this app's own receivers.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static int getSidebarStyle(Context context) {
        // An unset style reads as 1.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_sidebar_style", 1);
    }
}
