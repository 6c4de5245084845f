/*
 * Builds the recycler row for the side bar's storage panel. The constructor finds the storage
 * view, sets 10dp side margins with no bottom margin, and adds a bottom-aligned divider whose
 * height comes from a dimension. Style 1 sets a fixed row height and colours the divider, blending
 * in the theme colour when one exists. Other styles leave the divider uncoloured and call
 * applyStyle on the item view, which must then be a SidebarItemBaseView.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.view.SidebarItemBaseView;
import com.welrovan.sidebar.view.StorageManageView;

import settings.SettingData;

import util.DensityUtils;

public final class StorageViewHolder extends RecyclerView.ViewHolder {

    public final StorageManageView storageView;
    public final View rootView;
    public final Context context;

    public StorageViewHolder(Context context, View itemView) {
        super(itemView);
        RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.storage_manage_view);
        storageView = (StorageManageView) itemView.findViewById(R.id.storage_view);

        rootView = itemView;
        this.context = context;

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
        DisplayMetrics d = context.getResources().getDisplayMetrics();

        params.leftMargin = DensityUtils.dpToPx(10.0F, d);
        params.rightMargin = DensityUtils.dpToPx(10.0F, d);
        // A 0dp bottom margin removes any bottom margin the layout file set.
        params.bottomMargin = DensityUtils.dpToPx(0.0F, d);

        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.recycler_divide_size_blur));
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        View line = new View(context);

        // Style 1 draws a divider line at the bottom; other styles let the view style itself
        if (SettingData.getSidebarStyle(context) == 1) {
            params.height = context.getResources().getDimensionPixelSize(R.dimen.sidebar_content_layout_height_default);
            int color = DensityUtils.getThemeColor(context);
            int primaryColor = context.getResources().getColor(R.color.news_item_divide_blur);
            // A value of -1 is treated as no theme colour, so the plain divider colour is used.
            if(color != -1){
                primaryColor = DensityUtils.blendColor(color,primaryColor);
            }
            line.setBackgroundColor(primaryColor);
        } else {
            ((SidebarItemBaseView) itemView).applyStyle();
        }

        // The divider is added in every style; outside style 1 it gets no background colour here.
        layout.addView(line, lineParams);
    }
}
