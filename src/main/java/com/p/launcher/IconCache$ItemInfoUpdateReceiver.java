package com.p.launcher;

/** A view that shows an item and redraws when its icon was loaded. */
public interface IconCache$ItemInfoUpdateReceiver {
    /**
     * Called on the main thread once info's title and iconBitmap are filled.
     */
    void reapplyItemInfo(ItemInfoWithIcon info);
}
