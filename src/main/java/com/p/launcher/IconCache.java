package com.p.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.resource2.CustomIconManager;

import java.io.File;
import java.util.HashMap;

/** Label and icon per launchable component; an icon or title edited by the user wins. */
public class IconCache {
    private final Context mContext;
    private final PackageManager mPm;
    /**
     * Keyed by component alone, whatever the user, so there is one entry per component. Every read
     * and write holds this object's lock.
     */
    private final HashMap<ComponentName, ItemInfoWithIcon> mCache = new HashMap<>();

    IconCache(Context context) {
        mContext = context;
        mPm = context.getPackageManager();
    }

    /** Fills title and iconBitmap of the item from its intent's component. */
    synchronized void getTitleAndIcon(ItemInfoWithIcon info) {
        // The intent must name an explicit component.
        ComponentName cn = info.intent.getComponent();
        ItemInfoWithIcon entry = mCache.get(cn);
        if (entry == null) {
            entry = new ItemInfoWithIcon();
            String packageName = cn.getPackageName();
            String className = cn.getClassName();
            String key = CustomIconManager.buildKey(packageName, className);
            // A title set by the user wins over the activity label, and over the package name if
            // the activity is gone.
            String title = CustomIconManager.getInstance(mContext).getCustomIcon(packageName, className);
            File iconFile = CustomIconManager.getIconFile(packageName, key);
            // A user icon is used only if its file exists and decodes. Otherwise the activity icon
            // is loaded.
            Bitmap icon = iconFile != null && iconFile.exists() ? BitmapFactory.decodeFile(iconFile.getPath()) : null;
            try {
                ActivityInfo activityInfo = mPm.getActivityInfo(cn, 0);
                entry.title = title != null ? title : activityInfo.loadLabel(mPm);
                entry.iconBitmap = Utilities.createIconBitmap(mContext,
                        icon != null ? new android.graphics.drawable.BitmapDrawable(mContext.getResources(), icon)
                                : activityInfo.loadIcon(mPm));
            } catch (PackageManager.NameNotFoundException e) {
                // The component is not installed, so the title is the package name and the icon is
                // the system default.
                entry.title = title != null ? title : packageName;
                entry.iconBitmap = Utilities.createIconBitmap(mContext, mPm.getDefaultActivityIcon());
            }
            // Misses are cached too, until removeIconsForPkg or a flush drops them.
            mCache.put(cn, entry);
        }
        // The bitmap is shared by every item of this component.
        info.title = entry.title;
        info.iconBitmap = entry.iconBitmap;
    }

    /** Loads the item's icon on the worker thread, then hands it to the caller on the main thread. */
    void updateIconInBackground(IconCache$ItemInfoUpdateReceiver caller, ItemInfoWithIcon info) {
        LauncherModel.sWorker.post(new IconCache$1(this, caller, info));
    }

    synchronized void removeIconsForPkg(String packageName) {
        // Removing a key drops its whole entry from the map.
        mCache.keySet().removeIf(cn -> cn.getPackageName().equals(packageName));
    }

    /** Queues the flush behind the loader's work, so the next load reads fresh icons (theme change). */
    void flush() {
        // Until the worker reaches this task, lookups still return the old entries.
        LauncherModel.sWorker.post(new app.background.LifecycleActionRunnable(this, 13));
    }

    public static void runDeferred(IconCache iconCache) {
        // This is the same lock the synchronized methods hold, so the clear never interleaves with
        // a lookup.
        synchronized (iconCache) {
            iconCache.mCache.clear();
        }
    }
}
