/*
 * RecyclerView adapter for a list of on/off rows, each tied to a boolean in the sidebar_pref
 * SharedPreferences file. Binding picks the row's key from its position and shows the stored
 * value, which defaults to true when absent. It then attaches a SwitchCheckListener that writes
 * later toggles back under that key.
 */
package app.sidebar;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

import java.util.ArrayList;

public final class SidebarAdapter extends RecyclerView.Adapter {
    /**
     * Applied to every row's switch as its enabled state; a change reaches a row only when that
     * row is bound again.
     */
    public boolean checked = true;
    public final ArrayList items;
    public final SharedPreferences prefs;
    public SidebarAdapter(final java.util.ArrayList items, final androidx.recyclerview.widget.RecyclerView rv) {
        this.items = items;
        // Every row reads and writes this one file.
        this.prefs = rv.getContext().getSharedPreferences("sidebar_pref", Context.MODE_PRIVATE);
    }
    @Override
    public final int getItemCount() {
        return this.items.size();
    }
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final SidebarViewHolder viewHolder = (SidebarViewHolder) holder;
        String key;
        // Positions 0 to 3 have their own keys and every later position uses load_news, so with
        // six items rows 4 and 5 read and write the same preference.
        if (position == 0) {
            key = "showFavorites";
        } else if (position == 1) {
            key = "showMemoryClean";
        } else if (position == 2) {
            key = "showBatteryManage";
        } else if (position == 3) {
            key = "showStorageManage";
        } else {
            key = "load_news";
        }
        // Each item is cast to CharSequence for the label, so items must hold text.
        viewHolder.switchView.setText((CharSequence) this.items.get(position));
        boolean prefVal = prefs.getBoolean(key, true);
        final SwitchCompat switchCompat = viewHolder.switchView;
        // The old listener is cleared before setChecked, so re-binding a recycled row does not
        // fire the previous row's listener and store this value under its key.
        switchCompat.setOnCheckedChangeListener(null);
        switchCompat.setChecked(prefVal);
        switchCompat.setEnabled(this.checked);
        SwitchCheckListener switchCheckListener = new SwitchCheckListener(this, key);
        switchCompat.setOnCheckedChangeListener(switchCheckListener);
    }
    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(final android.view.ViewGroup viewGroup, final int viewType) {
        final Context context = viewGroup.getContext();
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.siderbar_configs_item, viewGroup, false);
        SidebarViewHolder viewHolder = new SidebarViewHolder(view);
        return viewHolder;
    }
}
