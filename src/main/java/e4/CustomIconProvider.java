package e4;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.UserHandle;

import app.resource2.CustomIconManager;

import java.io.File;

/**
 * Prefers the icon the user picked in "edit app info" (kept under .changeicon) over the app's own.
 */
public class CustomIconProvider extends BaseIconProvider {
    public CustomIconProvider(Context context) {
        super(context);
        // getIconFile finds its folder through the shared manager's context.
        CustomIconManager.getInstance(context);
    }

    @Override
    public ResolvedIcon resolve(Intent intent, UserHandle user) {
        ResolvedIcon base = super.resolve(intent, user);
        ComponentName cn = intent.getComponent();
        // Without a resolved activity or an explicit component there is nothing to key a custom
        // icon on. base is returned as is, possibly null.
        if (base == null || cn == null) {
            return base;
        }
        String pkg = cn.getPackageName();
        File file = CustomIconManager.getIconFile(pkg, CustomIconManager.buildKey(pkg, cn.getClassName()));
        // Existence is checked now, but the file is decoded only when loadIcon runs. A file gone
        // by then decodes to null and falls back.
        if (!file.exists()) {
            return base;
        }
        return c -> {
            BitmapDrawable saved = new BitmapDrawable(c.getResources(), BitmapFactory.decodeFile(file.getPath()));
            // An unreadable file falls back to the app's own icon.
            return saved.getBitmap() != null ? saved : base.loadIcon(c);
        };
    }
}
