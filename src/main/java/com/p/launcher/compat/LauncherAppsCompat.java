/*
 * Wraps the package manager and the launcher-apps service behind one process-wide instance built
 * from the application context. It offers three things: an application lookup that returns null
 * for unknown, uninstalled or disabled packages, a query for every activity that has the MAIN
 * action and LAUNCHER category, and registration of package change callbacks.
 */
package com.p.launcher.compat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.UserHandle;

import java.util.List;

/** Installed apps: lookups, the launchable activities and change callbacks. */
public class LauncherAppsCompat {
    /**
     * Created lazily by getInstance; the method is synchronized so concurrent first calls still
     * build one instance.
     */
    private static LauncherAppsCompat sInstance;

    private final Context mContext;
    private final PackageManager mPm;

    public static synchronized LauncherAppsCompat getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept so the singleton does not hold on to an activity.
            sInstance = new LauncherAppsCompat(context.getApplicationContext());
        }
        return sInstance;
    }

    private LauncherAppsCompat(Context context) {
        mContext = context;
        mPm = context.getPackageManager();
    }

    /** The package's info, or null when it is not installed or is disabled. */
    public ApplicationInfo getApplicationInfo(String packageName, int flags, UserHandle user) {
        try {
            ApplicationInfo info = mPm.getApplicationInfo(packageName, flags);
            // Info is returned only when the FLAG_INSTALLED bit is set and enabled is true;
            // failing either check gives null, the same as an unknown name.
            return (info.flags & ApplicationInfo.FLAG_INSTALLED) == 0 || !info.enabled ? null : info;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Activities with MAIN + LAUNCHER. */
    public List<ResolveInfo> getActivityList() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Flags 0 adds no extra match options; the list may be empty.
        return mPm.queryIntentActivities(intent, 0);
    }

    /**
     * The service is looked up again on every call rather than cached.
     */
    public void addOnAppsChangedCallback(LauncherApps.Callback callback) {
        ((LauncherApps) mContext.getSystemService(Context.LAUNCHER_APPS_SERVICE)).registerCallback(callback);
    }
}
