package com.p.launcher;

import java.util.ArrayList;
import java.util.HashMap;

/** The favorites rows the loader read; locked on itself. */
class BgDataModel {
    // Items placed on desktop screens (apps, folders, widgets)
    final ArrayList<ItemInfo> workspaceItems = new ArrayList<>();
    final ArrayList<LauncherAppWidgetInfo> appWidgets = new ArrayList<>();
    final HashMap<Long, FolderInfo> folders = new HashMap<>();

    /**
     * Call while holding the lock on this model, like any other access.
     */
    void clear() {
        workspaceItems.clear();
        appWidgets.clear();
        folders.clear();
    }
}
