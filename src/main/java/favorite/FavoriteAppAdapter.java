/*
 * RecyclerView adapter for the sidebar favourites card. reload reads the ';'-joined component
 * names, turns each one that still resolves into a launchable tile with its label and icon, and
 * appends one closing add or edit tile. setApps stores a new choice and reloads. Binding gives
 * each tile an ActionClickListener of kind 1 with its holder and item.
 */
package favorite;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.liblauncher.compat.ComponentKey;
import com.welrovan.plauncher.R;
import com.welrovan.sidebar.ActionClickListener;
import com.welrovan.sidebar.BubbleTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tiles of the favourites card: the chosen apps (at most 9), then an add tile while fewer than 9
 * are chosen, else an edit tile. The choice is kept as flattened component names in sidebar_pref.
 */
public final class FavoriteAppAdapter extends RecyclerView.Adapter<FavoriteAppHolder> {
    public static final String KEY = "favorite_apps";
    /** The launcher activity: the chooser returns its result there. */
    public final Context context;
    /**
     * After reload this always ends with exactly one add or edit tile, so the count is at least 1.
     */
    public final List<FavoriteAppItem> items = new ArrayList<>();

    public FavoriteAppAdapter(Context context) {
        this.context = context;
        reload();
    }

    /** Rebuilds the tiles from the stored choice; apps no longer installed are left out. */
    public void reload() {
        items.clear();
        PackageManager pm = context.getPackageManager();
        // With no stored value, TextUtils.split yields no names, leaving only the add tile.
        String stored = context.getSharedPreferences("sidebar_pref", Context.MODE_PRIVATE).getString(KEY, "");
        for (String name : TextUtils.split(stored, ";")) {
            // Malformed entries unflatten to null and are skipped.
            ComponentName cn = ComponentName.unflattenFromString(name);
            if (cn == null) {
                continue;
            }
            try {
                // Throws NameNotFoundException for a component that is gone. That entry is dropped
                // from the tiles but stays stored until the next setApps.
                ActivityInfo info = pm.getActivityInfo(cn, 0);
                FavoriteAppItem item = new FavoriteAppItem();
                item.componentName = cn;
                // NEW_TASK lets the tile launch from a non-activity context.
                item.intent = Intent.makeMainActivity(cn).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                item.label = info.loadLabel(pm);
                item.icon = info.loadIcon(pm);
                items.add(item);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        FavoriteAppItem last = new FavoriteAppItem();
        // Counts only resolved apps: 9 stored with one uninstalled gives 8, so the add tile shows.
        // reload shows every resolvable entry; the 9 decides only which tile ends the list.
        last.isAddItem = items.size() < 9;
        last.isEditItem = !last.isAddItem;
        last.label = context.getString(last.isAddItem ? R.string.favorite_add : R.string.favorite_edit);
        last.icon = context.getDrawable(last.isAddItem ? R.drawable.ic_sidebar_add : R.drawable.ic_sidebar_edit);
        items.add(last);
        // Full refresh, since any tile may have changed.
        notifyDataSetChanged();
    }

    public void setApps(List<ComponentKey> keys) {
        List<String> names = new ArrayList<>();
        for (ComponentKey key : keys) {
            // Key order is kept; an empty list stores no names and leaves only the add tile.
            names.add(key.componentName.flattenToString());
        }
        SharedPreferences prefs = context.getSharedPreferences("sidebar_pref", Context.MODE_PRIVATE);
        // apply writes to disk asynchronously but updates the in-memory prefs first, so the reload
        // below already reads the new value.
        prefs.edit().putString(KEY, TextUtils.join(";", names)).apply();
        reload();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FavoriteAppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent for its layout params but not attached. The root must be a
        // BubbleTextView for the cast in onBindViewHolder.
        return new FavoriteAppHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sidebar_tile, parent, false), this);
    }

    @Override
    public void onBindViewHolder(FavoriteAppHolder holder, int position) {
        FavoriteAppItem item = items.get(position);
        BubbleTextView tile = (BubbleTextView) holder.itemView;
        tile.setText(item.label);
        tile.setIcon(item.icon);
        // A new listener on each bind, so a recycled tile acts on its current item.
        tile.setOnClickListener(new ActionClickListener(1, holder, item));
    }
}
