package com.p.launcher;

import android.os.Handler;
import android.os.Looper;

/** Worker step of IconCache.updateIconInBackground. */
final class IconCache$1 implements Runnable {
    final IconCache this$0;
    final IconCache$ItemInfoUpdateReceiver val$caller;
    final ItemInfoWithIcon val$info;

    IconCache$1(IconCache iconCache, IconCache$ItemInfoUpdateReceiver caller, ItemInfoWithIcon info) {
        this$0 = iconCache;
        val$caller = caller;
        val$info = info;
    }

    @Override
    public void run() {
        this$0.getTitleAndIcon(val$info);
        new Handler(Looper.getMainLooper()).post(new Launcher$37(this, 3));
    }
}
