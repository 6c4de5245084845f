package com.p.launcher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.UserHandle;

/** An item shown as icon and label that launches an activity. */
public class ItemInfoWithIcon extends ItemInfo {
    public Bitmap iconBitmap;
    public CharSequence title;
    public Intent intent;
    /**
     * Defaults to the profile this launcher process runs in.
     */
    public UserHandle user = android.os.Process.myUserHandle();
}
