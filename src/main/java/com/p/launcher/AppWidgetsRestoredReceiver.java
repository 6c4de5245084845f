/*
 * Handles only host-restored broadcasts for this launcher's widget host id. Both the old and the
 * new id arrays must be present and of equal length, pairing each old id with its new id by index.
 * The remapping runs on the LauncherModel worker and is given the PendingResult from goAsync, so
 * the broadcast can be finished after onReceive returns.
 */
package com.p.launcher;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Moves the favorites rows of restored widgets to the ids the system gave them. */
public class AppWidgetsRestoredReceiver extends BroadcastReceiver {
    static final int APPWIDGET_HOST_ID = 1055;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AppWidgetManager.ACTION_APPWIDGET_HOST_RESTORED.equals(intent.getAction())
                || intent.getIntExtra(AppWidgetManager.EXTRA_HOST_ID, 0) != APPWIDGET_HOST_ID) {
            return;
        }
        int[] oldIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_OLD_IDS);
        int[] newIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
        if (oldIds == null || newIds == null || oldIds.length != newIds.length) return;
        LauncherModel.sWorker.post(new Launcher$44(context, goAsync(), oldIds, newIds));
    }
}
