package com.p.launcher.widget.custom;

/** One clock style; name is the widget type that is stored. */
public class SamsungClockWidgetBean {
    /**
     * Should match a TYPES entry; any other name styles as the first type.
     */
    public final String name;

    public SamsungClockWidgetBean(String name) {
        this.name = name;
    }
}
