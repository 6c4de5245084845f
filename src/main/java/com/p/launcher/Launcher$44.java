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
import android.os.Handler;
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
    public Launcher$44(Context context, BroadcastReceiver.PendingResult result, int[] ids, int[] idsLite) {
        this.taskType = 1;
        this.first = context;
        this.second = result;
        this.third = ids;
        this.fourth = idsLite;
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
        Object componentsArg = this.fourth;
        Object callbackargs = this.first;
        Object callbackUnload = this.second;
        Object callbackUninstall = this.third;
        switch(this.taskType) {
            case 0: {
                ((Launcher)componentsArg).bindWorkspaceComponentsRemoved((HashSet)callbackargs, (HashSet)callbackUnload, (UserHandle)callbackUninstall);
                return;
            }
            case 1: {
                int restoreState = AppWidgetsRestoredReceiver.sRestoreState;
                Context context= (Context)callbackargs;
                ContentResolver contentResolver = context.getContentResolver();

                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                AppWidgetHost appWidgetHost = new AppWidgetHost(context, 1055);
                for(int i = 0; i < ((int[])callbackUninstall).length; ++i) {
                    int id = ((int[])callbackUninstall)[i];
                    AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(((int[])componentsArg)[i]);
                    Handler handler = LauncherModel.sWorker;
                    int widgetrestoredState;
                    if(appWidgetInfo != null && appWidgetInfo.provider != null && appWidgetInfo.provider.getPackageName() != null) {
                        widgetrestoredState = 4;
                    }
                    else {
                        widgetrestoredState = 2;
                    }
                    String[] restoredStringNumber = {Integer.toString(((int[])callbackUninstall)[i])};
                    if(new ContentWriter(context, new ContentWriter$CommitParams("appWidgetId=? and (restored & 1) = 1", restoredStringNumber)).put("appWidgetId", ((int[])componentsArg)[i]).put("restored", widgetrestoredState).commit() == 0) {
                        Cursor cursor = contentResolver.query(LauncherSettings$Favorites.CONTENT_URI, new String[]{"appWidgetId"}, "appWidgetId=?", restoredStringNumber, null);
                        try {
                            if(!cursor.moveToFirst()) {
                                appWidgetHost.deleteAppWidgetId(((int[])componentsArg)[i]);
                            }
                        }
                        finally {
                            cursor.close();
                        }
                    }
                }
                LauncherAppState launcherAppState = LauncherAppState.getInstanceNoCreate();
                if (launcherAppState != null) {
                    launcherAppState.getModel().forceReload();
                }
                ((BroadcastReceiver.PendingResult)callbackUnload).finish();
                return;

            }
            default: {
                boolean not_installed = LauncherAppsCompat.getInstance(((Launcher)componentsArg)).getApplicationInfo(((ComponentName)callbackargs).getPackageName(), PackageManager.MATCH_UNINSTALLED_PACKAGES, (UserHandle)callbackUninstall) == null;
                ((UninstallDropTarget$DropTargetResultCallback)callbackUnload).onDragObjectRemoved(not_installed);
                return;
            }
        }
    }
}
