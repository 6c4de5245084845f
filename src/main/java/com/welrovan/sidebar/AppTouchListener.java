/*
 * Touch listener for a cleaner row's info button. When the finger lifts, it opens the system app
 * details screen for the row's package through the adapter's activity.
 */
package com.welrovan.sidebar;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

/** Info button of a cleaner row: opens the system details screen of the row's app. */
public final class AppTouchListener implements View.OnTouchListener {
    public final CleanerAdapter adapter;
    public final AppItem item;

    public AppTouchListener(CleanerAdapter adapter, AppItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", item.resolveInfo.activityInfo.packageName, null));
            adapter.activity.startActivity(intent);
        }
        // Consuming every event, ACTION_DOWN included, is what makes the later ACTION_UP reach
        // this listener.
        return true;
    }
}
