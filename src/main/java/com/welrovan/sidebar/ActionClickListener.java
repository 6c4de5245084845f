/*
 * Dispatches one of three click behaviours, chosen by the mode passed at construction, and casts
 * target and data to the types that mode expects. Mode 0 toggles a cleaner list item's checked
 * flag and refreshes its adapter. Mode 1 either opens the favourites chooser or launches a
 * favourite app. Any other mode opens a theme download screen or applies an installed theme. Each
 * mode must be paired with matching target and data objects, because a mismatch fails with a
 * ClassCastException at click time.
 */
package com.welrovan.sidebar;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.liblauncher.compat.ComponentKey;

import favorite.FavoriteAppAdapter;
import favorite.FavoriteAppHolder;
import favorite.FavoriteAppItem;

import iconstore.IconOverrideStore;

import model.ThemeData;

import themelist.ThemeHost;

import themeutil.ThemeUtil;

import usercompat.UserHandleUtil;

import java.util.ArrayList;

public final class ActionClickListener implements android.view.View.OnClickListener {

    /**
     * Selects the branch in onClick: 0, 1, or any other value for the theme branch.
     */
    public final int mode;
    public final Object target;
    public final Object data;

    public ActionClickListener(int mode, Object target, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }


    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AppItem item = (AppItem) data;
                // Flips the flag in place; the adapter redraws from the shared item list, so the
                // check box follows on the next getView.
                item.checked = !item.checked;
                ((CleanerAdapter) target).notifyDataSetChanged();
                break;

            case 1:
                FavoriteAppItem appItem = (FavoriteAppItem) data;
                FavoriteAppHolder holder = (FavoriteAppHolder) target;
                // Add and edit placeholders both open the chooser instead of launching anything.
                if (appItem.isAddItem || appItem.isEditItem) {
                    // Collect the current favorites and open the app chooser
                    ArrayList<ComponentKey> selected = new ArrayList<>();
                    // Placeholder items can carry a null component, so only real apps are passed
                    // as already selected, each tagged with the current user.
                    for (int i = 0; i < holder.adapter.items.size(); i++) {
                        ComponentName componentName = holder.adapter.items.get(i).componentName;
                        if (componentName != null) {
                            selected.add(new ComponentKey(componentName, UserHandleUtil.myUserHandle()));
                        }
                    }
                    FavoriteAppAdapter adapter = holder.adapter;
                    // The hidden apps preference is passed on, as an empty string when it is
                    // unset.
                    String hiddenApps = IconOverrideStore.getInstance(adapter.context)
                            .getString(IconOverrideStore.getPrefName(adapter.context), "pref_hide_apps", "");
                    // Request code 3003 identifies the result in the calling activity; the
                    // adapter's context must be an Activity for this cast to work.
                    ChoseAppsActivity.startForResult((Activity) adapter.context, selected, hiddenApps,
                            "Select favorites", 3003, 9);
                    break;
                }
                Intent launchIntent = appItem.intent;
                if (launchIntent != null) {
                    // A failed launch, such as a target that is no longer installed, is ignored,
                    // so the click does nothing instead of crashing.
                    try {
                        holder.adapter.context.startActivity(launchIntent);
                    } catch (Exception ignored) {
                    }
                }
                break;

            default:
                ThemeData theme = (ThemeData) data;
                boolean download = theme.needDownload;

                final ThemeHost themeHost = (ThemeHost) target;

                // Themes not yet on the device go to the download screen with the whole ThemeData
                // as an extra, so ThemeData must be Parcelable or Serializable.
                if (download) {
                    Intent intent = new Intent(themeHost.context, ThemeDownloadActivity.class);
                    intent.putExtra("theme_data", theme);
                    themeHost.context.startActivity(intent);
                } else {
                    // Themes already on the device are applied directly by package name.
                    ThemeUtil.applyTheme(themeHost.context, theme.packageName);
                }
        }
    }
}
