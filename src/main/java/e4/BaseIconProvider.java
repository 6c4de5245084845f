/*
 * Icon provider that looks activities up through LauncherApps for the given user profile. The
 * lookup happens in resolve; the returned ResolvedIcon loads the icon later, at the density of
 * whatever Context it is handed.
 */
package e4;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.UserHandle;

/**
 * Resolves through LauncherApps, so apps of other profiles resolve too.
 */
public class BaseIconProvider extends IconProvider {
    public BaseIconProvider(Context context) {
        super(context);
    }

    @Override
    public ResolvedIcon resolve(Intent intent, UserHandle user) {
        LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        LauncherActivityInfo info = launcherApps.resolveActivity(intent, user);
        if (info == null) {
            return null;
        }
        // info is captured, so the icon is read whenever loadIcon is called.
        return c -> info.getIcon(c.getResources().getDisplayMetrics().densityDpi);
    }
}
