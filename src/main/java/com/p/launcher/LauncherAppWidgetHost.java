package com.p.launcher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

/** The launcher's widget host (id 1055); its views defer updates that come before layout. */
class LauncherAppWidgetHost extends AppWidgetHost {
    LauncherAppWidgetHost(Context context) {
        super(context, AppWidgetsRestoredReceiver.APPWIDGET_HOST_ID);
    }

    /**
     * Every widget view this host makes is a LauncherAppWidgetHostView, so updates arriving before
     * layout are deferred.
     */
    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        return new LauncherAppWidgetHostView(context);
    }
}
