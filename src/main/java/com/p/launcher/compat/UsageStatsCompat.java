/*
 * Two static accessors read a usage record's package name and its last-used time.
 */
package com.p.launcher.compat;

import android.app.usage.UsageStats;

public final class UsageStatsCompat {
    public static String readStats(UsageStats stats) {
        return stats.getPackageName();
    }

    public static long readStatsTime(UsageStats stats) {
        // Milliseconds since the epoch, as UsageStats reports it.
        return stats.getLastTimeUsed();
    }
}
