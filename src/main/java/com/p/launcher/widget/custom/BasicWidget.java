package com.p.launcher.widget.custom;

import android.content.Context;
import android.widget.FrameLayout;

/** Base of the widgets the launcher draws itself; the id is the favorites row's appWidgetId. */
public class BasicWidget extends FrameLayout {
    /**
     * Fixed at construction; per-widget preference keys end with it.
     */
    public final int widgetId;

    public BasicWidget(Context context, int widgetId) {
        super(context);
        this.widgetId = widgetId;
    }
}
