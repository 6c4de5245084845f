/*
 * Binds four fixed sidebar tiles from a list of title string resources, choosing icon and click
 * handling by position. The first three get handlers built around the host with fixed indices. The
 * last position, and any later one, gets the eye icon matching the current protection state. Its
 * tap goes through host.toggleEyeProtection and its long press opens EyeProtectionActivity.
 */
package app.tools;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.sidebar.EyeProtectionActivity;

import java.util.Arrays;
import java.util.List;

import app.billing.ViewClickHandler;
import app.handlers.SwitchClickListener;
import app.sidebar.SidebarClickListener;
import app.sidebar.ToolsSidebarHost;

/** Tiles of the tools card. The eye tile shows whether protection is on. */
public final class ToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ToolsSidebarHost host;
    /** Tile titles in tile order: calculator, ring, camera, eye protection. */
    public List<Integer> items;

    public ToolsAdapter(ToolsSidebarHost host) {
        this.host = host;
        items = Arrays.asList(R.string.tool_calculator, R.string.tool_ring, R.string.tool_camera, R.string.eye_protection);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous ViewHolder subclass is used because the base class is abstract; the
        // inflated sidebar_tile must be a BubbleTextView, as binding casts it.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sidebar_tile, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BubbleTextView tile = (BubbleTextView) holder.itemView;
        tile.setText(items.get(position));
        // Cleared on every bind because a recycled view may come from the eye tile, the only one
        // that sets a long-click listener.
        tile.setOnLongClickListener(null);
        int icon;
        switch (position) {
            case 0:
                icon = R.drawable.ic_sidebar_calculator;
                tile.setOnClickListener(new SidebarClickListener(host, 0));
                break;
            case 1:
                icon = R.drawable.ic_sidebar_ring;
                tile.setOnClickListener(new SwitchClickListener(host, 1));
                break;
            case 2:
                icon = R.drawable.ic_sidebar_camera;
                tile.setOnClickListener(new ViewClickHandler(host, 1));
                break;
            default:
                // Read on each bind, so notifyDataSetChanged after a toggle refreshes the icon.
                icon = EyeProtectionActivity.isProtectionEnabled(host.context)
                        ? R.drawable.ic_sidebar_eye_on : R.drawable.ic_sidebar_eye_off;
                tile.setOnClickListener(v -> host.toggleEyeProtection());
                tile.setOnLongClickListener(v -> {
                    host.context.startActivity(new Intent(host.context, EyeProtectionActivity.class));
                    return true;
                });
        }
        tile.setIcon(tile.getContext().getDrawable(icon));
    }
}
