package com.p.launcher;

/** A desktop icon: itemType 0 for an app, 1 once its icon or title was edited. */
public class ShortcutInfo extends ItemInfoWithIcon {
    // Type before the edit (stored in appWidgetId), -1 when never edited
    public int mDefaultItemType = -1;
}
