/*
 * Runnable whose three constructors each fix taskType and fill four untyped slots, which run casts
 * back according to that type. The slots mean different things per task. In task 0, fourth is the
 * launcher, and first, second and third are the package set, component set and user. In task 1,
 * first is the context, second the pending broadcast result, third the old widget ids and fourth
 * the new ones. In task 2, fourth is the launcher, first the component, second the result callback
 * and third the user. Task 1 rewrites restored widget rows, reloads the model and finishes the
 * broadcast.
 */
package com.p.launcher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.UserHandle;

import com.p.launcher.compat.LauncherAppsCompat;
import com.p.launcher.util.ContentWriter;
import com.p.launcher.util.ContentWriter$CommitParams;

import java.util.HashSet;

final class Launcher$44 implements Runnable {
    public final int taskType;
    final Object first;
    final Object second;
    final Object third;
    final Object fourth;

    /**
     * Task 0: binds the removal of the given packages and components from the workspace.
     */
    public Launcher$44(Launcher launcher, HashSet packageNames, HashSet components, final UserHandle user) {
        this.taskType = 0;
        this.fourth = launcher;
        this.first = packageNames;
        this.second = components;
        this.third = user;
    }

    /**
     * Task 1: moves restored widgets from their old ids to the new ids and finishes the broadcast.
     */
    public Launcher$44(Context context, BroadcastReceiver.PendingResult result, int[] oldWidgetIds, int[] newWidgetIds) {
        this.taskType = 1;
        this.first = context;
        this.second = result;
        this.third = oldWidgetIds;
        this.fourth = newWidgetIds;
    }

    /**
     * Task 2: reports to the callback whether the dropped app is no longer installed.
     */
    public Launcher$44(final Launcher launcher, final ComponentName targetComponent, final UserHandle user, UninstallDropTarget$DropTargetResultCallback uninstallDropTarget$DropTargetResultCallback) {
        this.taskType = 2;
        this.fourth = launcher;
        this.first = targetComponent;
        this.third = user;
        this.second = uninstallDropTarget$DropTargetResultCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch(this.taskType) {
            case 0: {
                ((Launcher)fourth).bindWorkspaceComponentsRemoved((HashSet)first, (HashSet)second, (UserHandle)third);
                return;
            }
            case 1: {
                Context context= (Context)first;
                ContentResolver contentResolver = context.getContentResolver();

                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                AppWidgetHost appWidgetHost = new AppWidgetHost(context, AppWidgetsRestoredReceiver.APPWIDGET_HOST_ID);
                // The old and new id arrays are read at the same index, so the new array needs at
                // least as many entries as the old one.
                for(int i = 0; i < ((int[])third).length; ++i) {
                    AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(((int[])fourth)[i]);
                    int restoredState;
                    // A provider with a package name gives state 4 and anything else gives 2. Both
                    // clear the low bit that the update's where clause tests (4 & 1 = 0, 2 & 1 =
                    // 0), so each row is moved at most once.
                    if(appWidgetInfo != null && appWidgetInfo.provider != null && appWidgetInfo.provider.getPackageName() != null) {
                        restoredState = 4;
                    }
                    else {
                        restoredState = 2;
                    }
                    String[] oldIdArgs = {Integer.toString(((int[])third)[i])};
                    // commit returns the number of updated rows, and zero means no row under the
                    // old id was waiting for restore. In that case, if no favorites row holds the
                    // old id at all, the new id is deleted from the widget host.
                    if(new ContentWriter(context, new ContentWriter$CommitParams("appWidgetId=? and (restored & 1) = 1", oldIdArgs)).put("appWidgetId", ((int[])fourth)[i]).put("restored", restoredState).commit() == 0) {
                        Cursor cursor = contentResolver.query(LauncherSettings$Favorites.CONTENT_URI, new String[]{"appWidgetId"}, "appWidgetId=?", oldIdArgs, null);
                        try {
                            if(!cursor.moveToFirst()) {
                                appWidgetHost.deleteAppWidgetId(((int[])fourth)[i]);
                            }
                        }
                        finally {
                            cursor.close();
                        }
                    }
                }
                // After the loop, the model is reloaded only when getInstanceNoCreate returns an
                // app state, and the pending broadcast result is finished last, after every row is
                // written.
                LauncherAppState launcherAppState = LauncherAppState.getInstanceNoCreate();
                if (launcherAppState != null) {
                    launcherAppState.getModel().forceReload();
                }
                ((BroadcastReceiver.PendingResult)second).finish();
                return;

            }
            default: {
                // MATCH_UNINSTALLED_PACKAGES also finds apps that were removed with their data
                // kept, so null means the package has no record at all for that user.
                boolean notInstalled = LauncherAppsCompat.getInstance(((Launcher)fourth)).getApplicationInfo(((ComponentName)first).getPackageName(), PackageManager.MATCH_UNINSTALLED_PACKAGES, (UserHandle)third) == null;
                ((UninstallDropTarget$DropTargetResultCallback)second).onDragObjectRemoved(notInstalled);
                return;
            }
        }
    }
}
