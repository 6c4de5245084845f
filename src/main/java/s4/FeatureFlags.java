package s4;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.p.launcher.Utilities;

/** Platform feature switches and small launcher helpers shared by many callers. */
public final class FeatureFlags {
    public static final boolean SUPPORTS_INTRINSIC_BLUR = Build.VERSION.SDK_INT >= 17;
    public static final boolean NEW_API = Build.VERSION.SDK_INT >= 19;
    public static final boolean userHandleSupported = Build.VERSION.SDK_INT >= 17;
    public static final boolean supportsRuntimePermissions = Build.VERSION.SDK_INT >= 23;

    // Icon provider choice, read when the provider is first built
    public static boolean useCustomProvider = false;
    public static boolean useLegacyProvider = false;

    // Build flag: off, so the welcome guide applies the default gradient wallpaper
    private static final boolean ENABLED = false;

    /**
     * Unrelated to isEnabled(Context), which checks the overlay permission.
     */
    public static boolean isEnabled() {
        return ENABLED;
    }

    /** Whether the app may draw over other apps. */
    public static boolean isEnabled(Context context) {
        // canDrawOverlays exists only from API 23; below that the permission is granted at
        // install.
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    public static Bitmap createIconBitmap(Context context, Drawable drawable) {
        return Utilities.createIconBitmap(context, drawable);
    }

    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return Utilities.pxFromDp(dp, metrics);
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        // A non-activity context needs NEW_TASK or startActivity throws. The caller's intent is
        // changed in place.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
