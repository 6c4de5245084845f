package com.p.launcher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

/** Permission requests from views, whose context may wrap the activity. */
public class LockerUtils {
    public static void requestPermissions(Context context, String[] permissions) {
        Context c = context;
        // Views often hold a ContextThemeWrapper; unwrapping finds the activity beneath it.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity) {
            // Request code 0; the result goes to that activity's onRequestPermissionsResult.
            ActivityCompat.requestPermissions((Activity) c, permissions, 0);
        } else {
            // Without an activity the user grants it on the app's settings page
            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
