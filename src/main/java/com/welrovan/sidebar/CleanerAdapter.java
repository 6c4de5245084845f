/*
 * Backs the cleaner screen's app list, reading rows straight from the activity's mAppsListItem so
 * the count and contents follow that list. Each row shows name, formatted size, icon and check
 * state. Tapping the row toggles the check through ActionClickListener mode 0, and the info button
 * gets an AppTouchListener. Row views are recycled through a holder stored as the view tag.
 */
package com.welrovan.sidebar;

import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.plauncher.R;

public final class CleanerAdapter extends BaseAdapter {

    public final CleanerActivity activity;

    public CleanerAdapter(CleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // Reads the live list size, so callers must call notifyDataSetChanged after they change
        // the list.
        return activity.mAppsListItem.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the item; callers that want the AppItem must index
        // mAppsListItem.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CleanerActivity activity = this.activity;
        CleanerViewHolder taskViewHolder;

        // A new view is inflated and its children are looked up once; recycled views reuse the
        // holder kept in the tag.
        if (convertView == null) {
            convertView = View.inflate(activity.getBaseContext(),
                    R.layout.temp_list_uninstall_item, null);

            taskViewHolder = new CleanerViewHolder();
            taskViewHolder.itemView = convertView;
            taskViewHolder.appName = (TextView) convertView
                    .findViewById(R.id.app_name);
            taskViewHolder.appSize = (TextView) convertView
                    .findViewById(R.id.app_size);
            taskViewHolder.appIcon = (ImageView) convertView
                    .findViewById(R.id.app_icon);
            taskViewHolder.checkBox = convertView
                    .findViewById(R.id.item_check);
            taskViewHolder.infoButton = (ImageView) convertView
                    .findViewById(R.id.app_info);

            convertView.setTag(taskViewHolder);
        } else {
            taskViewHolder = (CleanerViewHolder) convertView.getTag();
        }

        AppItem item = activity.mAppsListItem.get(position);

        taskViewHolder.appName.setText(item.label);
        String size = Formatter.formatFileSize(activity, item.size);
        // Only the unit text changes, so a reading such as "2.00 kB" is shown as "2.00 KB"; other
        // units pass through unchanged.
        size = size.contains("kB") ? size.replace("kB", "KB")
                : size;
        taskViewHolder.appSize.setText(size);
        taskViewHolder.appIcon.setImageDrawable(item.icon);
        taskViewHolder.checkBox.setChecked(item.checked);
        // Listeners are set on every bind, because a recycled row must point at its new item and
        // not the one it showed before.
        taskViewHolder.infoButton.setOnTouchListener(
                new AppTouchListener(this, item));
        taskViewHolder.itemView.setOnClickListener(
                new ActionClickListener(0, this, item));
        return convertView;

    }

}
