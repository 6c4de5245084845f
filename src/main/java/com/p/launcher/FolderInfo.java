package com.p.launcher;

import java.util.ArrayList;

/** A desktop folder; its contents are the rows whose container is its id. */
public class FolderInfo extends ItemInfo {
    public CharSequence title;
    /**
     * The folder dialog maps a tapped row back to its app by its index in this list.
     */
    public final ArrayList<ShortcutInfo> contents = new ArrayList<>();
}
