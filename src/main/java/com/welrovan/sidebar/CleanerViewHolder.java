/*
 * Plain holder for the views of one cleaner list row: the row itself, name, size, icon, checkbox
 * and info button.
 */
package com.welrovan.sidebar;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class CleanerViewHolder {
    public View itemView;
    public TextView appName;
    public TextView appSize;
    public ImageView appIcon;
    public CheckBox checkBox;
    public ImageView infoButton;
}
