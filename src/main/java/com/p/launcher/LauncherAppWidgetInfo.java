package com.p.launcher;

import android.content.ComponentName;

import com.welrovan.plauncher.R;

/** A widget on the desktop: a system widget, or a custom one drawn by the launcher itself. */
public class LauncherAppWidgetInfo extends ItemInfo {
    public ComponentName providerName;
    /**
     * -1 means no host id, as for custom widgets; it matches the table's column default.
     */
    public int appWidgetId = -1;

    // Custom widgets are views of the launcher's own classes (its package) and have no host id
    boolean isCustomWidget() {
        return providerName != null && providerName.getPackageName().equals(R.class.getPackage().getName());
    }
}
