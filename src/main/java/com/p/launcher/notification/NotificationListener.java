/*
 * Keeps a process-wide set of packages that have clearable notifications. Every post or removal
 * rebuilds the set from all active notifications and then notifies the launcher on the main
 * thread; hasNotifications reads the set from any thread.
 */
package com.p.launcher.notification;

import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.p.launcher.Launcher;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Knows which packages have notifications, for the badges on their icons. */
public class NotificationListener extends NotificationListenerService {
    /**
     * A concurrent set, because the listener callbacks and the badge reads can run on different
     * threads.
     */
    private static final Set<String> sPackages = ConcurrentHashMap.newKeySet();

    public static boolean hasNotifications(String packageName) {
        return sPackages.contains(packageName);
    }

    @Override
    public void onListenerConnected() {
        // Passing null is fine because the argument is ignored and the set is rebuilt from
        // scratch.
        onNotificationPosted(null);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification posted) {
        sPackages.clear();
        for (StatusBarNotification sbn : getActiveNotifications()) {
            // Ongoing notifications that can't be cleared don't count.
            if (sbn.isClearable()) sPackages.add(sbn.getPackageName());
        }
        new Handler(Looper.getMainLooper()).post(Launcher::onNotificationsChanged);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        onNotificationPosted(sbn);
    }
}
