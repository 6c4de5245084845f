package com.weather.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import com.welrovan.theme.store.WallpaperTabActivity;

/** Kind picks the receiving target; kind 2: the wallpaper store reloads its online pages. */
public final class CallbackReceiver extends BroadcastReceiver {
    public final Object target;
    public final int kind;

    public CallbackReceiver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kinds other than 2 are ignored.
        if (kind == 2) {
            // Kind 2 requires the target to be a WallpaperTabActivity; any other target throws
            // ClassCastException here.
            WallpaperTabActivity activity = (WallpaperTabActivity) target;
            // A stopped store reloads on its next start.
            if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                activity.latestView.update();
                activity.categoryView.update();
            } else {
                activity.pendingUpdate = true;
            }
        }
    }
}
