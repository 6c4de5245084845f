/*
 * Holds one sidebar row and the SwitchCompat found in it under the item_sign id, which
 * SidebarAdapter fills and wires on each bind.
 */
package app.sidebar;

import com.welrovan.plauncher.R;

public final class SidebarViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder implements android.view.View.OnClickListener {
    public final androidx.appcompat.widget.SwitchCompat switchView;

    public SidebarViewHolder(final android.view.View view) {
        super(view);
        view.setOnClickListener(this);
        this.switchView = (androidx.appcompat.widget.SwitchCompat) view.findViewById(R.id.item_sign);
    }

    @Override
    public final void onClick(final android.view.View v) {
    }
}
