package com.p.launcher.widget.custom;

/** The clock and weather widget: its provider name and its styles. */
public final class ComposeClockWeatherWidget {
    /**
     * Order matters: styleClock indexes its size, colour and background tables by position here.
     * The first entry is the fallback when no type is stored or a type is unknown.
     */
    public static final String[] TYPES = {"compose_clock_1", "compose_clock_2", "compose_clock_3", "compose_clock_4"};
}
