/*
 * Icon provider that resolves the intent with this app's PackageManager and ignores the user
 * argument. The returned ResolvedIcon loads the icon through the PackageManager of the Context
 * passed to it.
 */
package e4;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.UserHandle;

/**
 * Resolves through the PackageManager, for the current user only.
 */
public class LegacyIconProvider extends IconProvider {
    public LegacyIconProvider(Context context) {
        super(context);
    }

    @Override
    public ResolvedIcon resolve(Intent intent, UserHandle user) {
        PackageManager pm = context.getPackageManager();
        // Flags 0 add no extra match filters such as MATCH_DEFAULT_ONLY.
        ResolveInfo info = pm.resolveActivity(intent, 0);
        if (info == null) {
            return null;
        }
        return c -> info.loadIcon(c.getPackageManager());
    }
}
