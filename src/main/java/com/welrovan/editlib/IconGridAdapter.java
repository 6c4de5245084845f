/*
 * RecyclerView adapter for ChangeIconSelectActivity's icon list. A row whose first entry begins
 * with "<>" is a header that shows the rest of that text. Any other row's entries are decimal
 * drawable ids, loaded from the activity's iconPackResources, and a tap passes the id to
 * activity.selectIcon. setRows replaces all rows and redraws the whole list.
 */
package com.welrovan.editlib;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The icon list's rows: "<>Title" is a header, any other row holds up to five decimal drawable ids
 * of the pack.
 */
public class IconGridAdapter extends RecyclerView.Adapter<IconGridAdapter.Holder> {
    public final ChangeIconSelectActivity activity;
    /**
     * setRows copies the given rows into this list, so a later change to the caller's outer list
     * is not seen.
     */
    final List<ArrayList<String>> rows = new ArrayList<>();

    public IconGridAdapter(ChangeIconSelectActivity activity) {
        this.activity = activity;
    }

    public void setRows(List<ArrayList<String>> newRows) {
        rows.clear();
        rows.addAll(newRows);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row needs at least one entry; an empty row throws from get(0).
        return rows.get(position).get(0).startsWith("<>") ? 1 : 0;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.item_icon_header : R.layout.item_icon_row;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        List<String> row = rows.get(position);
        if (getItemViewType(position) == 1) {
            ((TextView) holder.itemView).setText(row.get(0).substring(2));
            return;
        }
        ViewGroup cells = (ViewGroup) holder.itemView;
        // The layout fixes the cell count, and entries beyond it are not shown. For example, a row
        // of 3 ids in a 5-cell layout fills cells 0 to 2 and blanks cells 3 and 4.
        for (int i = 0; i < cells.getChildCount(); i++) {
            ImageView cell = (ImageView) cells.getChildAt(i);
            if (i < row.size()) {
                // A non-numeric entry throws NumberFormatException.
                int id = Integer.parseInt(row.get(i));
                cell.setImageDrawable(activity.iconPackResources.getDrawable(id, null));
                cell.setOnClickListener(v -> activity.selectIcon(id));
                cell.setVisibility(View.VISIBLE);
            } else {
                // Holders are recycled, so without this an empty cell would keep the previous
                // row's icon and click action.
                cell.setImageDrawable(null);
                cell.setOnClickListener(null);
                // INVISIBLE keeps the cell's space, so the columns stay aligned.
                cell.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }
}
