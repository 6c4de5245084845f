package com.p.launcher;

/** One favorites row: where an item sits on the desktop. */
public class ItemInfo {
    /**
     * The id is -1 until a row id is set; startEdit also passes -1 for drawer apps.
     */
    public long id = -1;
    public int itemType;
    public long container = LauncherSettings$Favorites.CONTAINER_DESKTOP;
    public long screenId;
    public int cellX;
    public int cellY;
    public int spanX = 1;
    public int spanY = 1;
}
