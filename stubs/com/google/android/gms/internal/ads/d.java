// Stand-in for a Google ads internal permission helper (obfuscated name d): checks and asks for
// the calendar permission.
package com.google.android.gms.internal.ads;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

public final class d {
    // PERMISSION_GRANTED or PERMISSION_DENIED for READ_CALENDAR, the one permission its caller asks for
    public static int a(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_CALENDAR);
    }

    public static void l(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 0);
    }
}
