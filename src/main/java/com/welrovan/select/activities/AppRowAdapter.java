/*
 * Adapter for the multiple-choice app lists. The platform's checked row shows the label, and the
 * icon at the same index is set as the row's start drawable, sized to 40dp.
 */
package com.welrovan.select.activities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** Checkable rows of the app pickers: the app's icon and label. */
final class AppRowAdapter extends ArrayAdapter<CharSequence> {
    private final List<Drawable> icons;
    private final int iconSize;

    AppRowAdapter(Context context, List<CharSequence> labels, List<Drawable> icons) {
        super(context, android.R.layout.simple_list_item_multiple_choice, labels);
        this.icons = icons;
        iconSize = (int) (40 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        Drawable icon = icons.get(position);
        // Bounds are set by hand because setCompoundDrawablesRelative draws with the drawable's
        // existing bounds; 40dp at density 2.0 gives 80 px.
        icon.setBounds(0, 0, iconSize, iconSize);
        row.setCompoundDrawablesRelative(icon, null, null, null);
        return row;
    }
}
