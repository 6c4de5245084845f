package com.p.launcher;

import android.content.ComponentName;

import com.p.launcher.widget.custom.BasicWidget;

/** A widget on the desktop: a system widget, or a custom one drawn by the launcher itself. */
public class LauncherAppWidgetInfo extends ItemInfo {
    public ComponentName providerName;
    public int appWidgetId = -1;

    // Custom widgets are classes of the launcher's widget.custom package and have no host id
    boolean isCustomWidget() {
        return providerName != null
                && providerName.getClassName().startsWith(BasicWidget.class.getPackage().getName() + ".");
    }
}
