/*
 * On the worker thread, fills the item's title and icon through the synchronized getTitleAndIcon.
 * It then posts a main-thread step that is given this object, whose fields hold the cache, the
 * waiting receiver and the item.
 */
package com.p.launcher;

import android.os.Handler;
import android.os.Looper;

/** Worker step of IconCache.updateIconInBackground. */
final class IconCache$1 implements Runnable {
    final IconCache iconCache;
    final IconCache$ItemInfoUpdateReceiver caller;
    final ItemInfoWithIcon info;

    IconCache$1(IconCache iconCache, IconCache$ItemInfoUpdateReceiver caller, ItemInfoWithIcon info) {
        this.iconCache = iconCache;
        this.caller = caller;
        this.info = info;
    }

    @Override
    public void run() {
        iconCache.getTitleAndIcon(info);
        new Handler(Looper.getMainLooper()).post(new Launcher$37(this, 3));
    }
}
