package com.p.launcher.widget.custom;

/** Widget configuration state. */
public class WidgetConfigUtils {
    // 0 idle, otherwise the id of the widget whose config sheet is open
    public static int sConfigState;
}
