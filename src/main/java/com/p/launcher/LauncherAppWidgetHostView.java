package com.p.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.widget.RemoteViews;

/** A system widget on the desktop; an update that arrives before its first layout is applied after it. */
public class LauncherAppWidgetHostView extends AppWidgetHostView {
    private RemoteViews mPendingViews;

    public LauncherAppWidgetHostView(Context context) {
        super(context);
    }

    @Override
    public void updateAppWidget(RemoteViews remoteViews) {
        if (isLaidOut()) {
            super.updateAppWidget(remoteViews);
        } else {
            // Only the first deferred update posts a task; later ones just replace mPendingViews,
            // so only the newest is applied.
            boolean posted = mPendingViews != null;
            mPendingViews = remoteViews;
            if (!posted) post(new Launcher$37(this, 4));
        }
    }

    /**
     * Cleared before the call, so updateAppWidget can defer and post again if the view is still
     * not laid out.
     */
    static void runPendingTask(LauncherAppWidgetHostView view) {
        RemoteViews views = view.mPendingViews;
        view.mPendingViews = null;
        if (views != null) view.updateAppWidget(views);
    }
}
