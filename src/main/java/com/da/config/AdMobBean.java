package com.da.config;

import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Watches the process coming to the foreground, the moment an app-open ad would be shown. No ad
 * network is linked, so no ad is ever loaded or shown; only the foreground state is kept.
 */
public class AdMobBean implements DefaultLifecycleObserver {
    public final Context context;
    public boolean inForeground;
    public int foregroundStarts;

    public AdMobBean(Context context) {
        // Keeps the application context, so an activity passed in is not held.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        inForeground = true;
        // Counts each onStart, the first one included, and is never reset.
        foregroundStarts++;
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        inForeground = false;
    }
}
