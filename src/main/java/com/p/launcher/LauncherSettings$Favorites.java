/*
 * Names the favorites table, its content URIs, and the item type and container codes stored in its
 * rows.
 */
package com.p.launcher;

import android.net.Uri;

/** The favorites table: one row per desktop item. */
public final class LauncherSettings$Favorites {
    static final String TABLE_NAME = "favorites";
    static final String AUTHORITY = "com.welrovan.plauncher.settings";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);

    static final int ITEM_TYPE_APPLICATION = 0;
    static final int ITEM_TYPE_SHORTCUT = 1;
    static final int ITEM_TYPE_FOLDER = 2;
    static final int ITEM_TYPE_APPWIDGET = 4;
    /**
     * A folder's children store that folder's _id, which is 0 or more, in place of this value.
     */
    static final int CONTAINER_DESKTOP = -100;

    /**
     * Addresses one row, e.g. id 7 gives the table URI followed by /7.
     */
    static Uri getContentUri(long id) {
        return Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME + "/" + id);
    }
}
