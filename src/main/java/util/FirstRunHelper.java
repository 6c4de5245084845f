/*
 * Fetches the Play services advertising id by binding to its service and making one raw binder
 * call, and caches it in a static field. getAdvertisingId wraps load with that cache and turns any
 * failure into an empty string. It also keeps the welcome-guide first-run flag in default shared
 * preferences.
 */
package util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Advertising id lookup and the welcome-guide first-run flag. */
public final class FirstRunHelper {
    // Cached advertising id
    public static String value;

    public static final class IdInfo {
        public final String value;

        public IdInfo(String value) {
            this.value = value;
        }
    }

    /** Asks Play services for the advertising id; blocks, so never on the main thread. */
    public static IdInfo load(Context context) throws Exception {
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // Capacity one: the connection callback hands the binder to the thread blocked in poll
        // below.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service != null) {
                    binders.offer(service);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // Bound through the application context so the binding is not tied to an activity passed
        // in.
        Context app = context.getApplicationContext();
        // When binding fails there is nothing to unbind, so this throws before the try.
        if (!app.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Advertising id service not available");
        }
        try {
            // Waits at most ten seconds for the connection callback; null means it never came.
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IOException("Advertising id service timed out");
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // Writes the interface token, runs transaction 1, rethrows any exception the
                // service wrote back, then reads the id as a string.
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                reply.readException();
                return new IdInfo(reply.readString());
            } finally {
                // Both parcels are recycled on every path.
                reply.recycle();
                data.recycle();
            }
        } finally {
            // Unbinding in finally covers the timeout and a failed call as well.
            app.unbindService(connection);
        }
    }

    public static String getAdvertisingId(Context context) {
        // Only a successful lookup is cached; after a failure the next call tries again, and a
        // null id also reads as an empty string.
        if (value == null) {
            try {
                value = load(context).value;
            } catch (Exception e) {
                return "";
            }
        }
        return value == null ? "" : value;
    }

    /** True until the welcome guide has finished. */
    public static boolean getIsFirstRunWelcome(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_first_run_welcome", true);
    }

    public static void setIsFirstRunWelcome(Context context, boolean firstRun) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_first_run_welcome", firstRun).apply();
    }
}
