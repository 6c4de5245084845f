package app.ui;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;

import s4.BackgroundTaskRunner;
import util.WallpaperUtils;

/** Store display switches, network state and applying a bundled wallpaper. */
public final class RoundRectConfig {
    // Whether store thumbnails get rounded corners
    public static boolean roundCornerEnabled = true;
    // Whether Back closes the wallpaper tabs instead of returning to the previous tab
    public static boolean finishOnBack = false;

    /** Home and lock screen wallpapers can be set apart from N on. */
    public static boolean canChooseWallpaperTarget() {
        // 24 is Android N, from which WallpaperManager accepts home and lock flags.
        return Build.VERSION.SDK_INT >= 24;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager or no active network counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Sets the drawable as home screen wallpaper in the background, then refreshes the blur. */
    public static void applyWallpaper(Activity activity, Resources resources, int drawableRes) {
        // Without an activity nothing is set and the blur is not refreshed.
        if (activity == null) {
            return;
        }
        final Context context = activity.getApplicationContext();
        // Opening and setting the stream happen on BackgroundTaskRunner, not the caller's thread.
        BackgroundTaskRunner.execute(() -> {
            try (InputStream in = resources.openRawResource(drawableRes)) {
                // FLAG_SYSTEM sets the home screen only; allowBackup is true.
                WallpaperManager.getInstance(context).setStream(in, null, true, WallpaperManager.FLAG_SYSTEM);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        // Called on the caller's thread right after queuing, not from inside the task.
        WallpaperUtils.onWallpaperApplied(context);
    }
}
