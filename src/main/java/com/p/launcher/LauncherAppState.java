/*
 * Holds a single process-wide instance, created lazily from the application context, that owns one
 * IconCache and one LauncherModel built on it. When it is constructed, it registers the model for
 * app install, update and removal callbacks.
 */
package com.p.launcher;

import android.content.Context;

import com.p.launcher.compat.LauncherAppsCompat;

/** Process-wide owner of the launcher model and the icon cache. */
public class LauncherAppState {
    private static LauncherAppState sInstance;

    final Context mContext;
    private final IconCache mIconCache;
    private final LauncherModel mModel;

    /**
     * Synchronized, so two threads cannot create two instances.
     */
    public static synchronized LauncherAppState getInstance(Context context) {
        if (sInstance == null) {
            // Uses the application context, so the instance holds no activity.
            sInstance = new LauncherAppState(context.getApplicationContext());
        }
        return sInstance;
    }

    static synchronized LauncherAppState getInstanceNoCreate() {
        // Returns null until getInstance has been called once.
        return sInstance;
    }

    private LauncherAppState(Context context) {
        mContext = context;
        mIconCache = new IconCache(context);
        mModel = new LauncherModel(this, mIconCache);
        // Installs, updates and removals reach the model
        LauncherAppsCompat.getInstance(context).addOnAppsChangedCallback(mModel);
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }
}
