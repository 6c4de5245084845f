package com.welrovan.sidebar;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/** One row of the cleaner list; icon and label arrive later from the loader thread. */
public final class AppItem {
    public ResolveInfo resolveInfo;
    public Drawable icon;
    public String label;
    /**
     * Length of the app's package file in bytes.
     */
    public long size;
    /**
     * Set when the row is ticked for cleaning.
     */
    public boolean checked;
}
