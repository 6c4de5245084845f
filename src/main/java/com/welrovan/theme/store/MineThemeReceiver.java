/*
 * Broadcast receiver bound to one MineThemeView that handles two actions. "uninstall_theme"
 * forwards the position, package and name extras to MineThemeView.uninstallTheme. The
 * package-prefixed apply-theme action may replace the adapter's list entry with the sent
 * ThemeData, clears the old applied flag, and redraws the list.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import adapter.ThemeAdapter;

import model.ThemeData;

public final class MineThemeReceiver extends BroadcastReceiver {
    public final MineThemeView themeView;

    public MineThemeReceiver(MineThemeView themeView) {
        this.themeView = themeView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, "uninstall_theme")) {
            // A missing position extra defaults to 0, the first entry.
            int position = intent.getIntExtra("uninstall_position", 0);
            String fileName = intent.getStringExtra("uninstall_pkg");
            String themeName = intent.getStringExtra("uninstall_name");

            MineThemeView.uninstallTheme(themeView, fileName, position, themeName);
        }

        if (TextUtils.equals(action, themeView.mContext.getPackageName() + ".ACTION_APPLY_THEME")) {
            ThemeData themeData = (ThemeData) intent.getSerializableExtra("theme_data");
            int position = intent.getIntExtra("position", 0);

            if (MineThemeView.getThemeAdapter(themeView) != null) {
                ThemeAdapter themeAdapter = MineThemeView.getThemeAdapter(themeView);

                // Re-applying the entry that is already applied does nothing.
                if (position == themeAdapter.appliedPosition) return;
                // An out-of-range position skips the replacement, but the old flag is still
                // cleared and the list redrawn.
                if ((themeData != null) && (position < themeAdapter.themeList.size())) {
                    themeAdapter.themeList.set(position, themeData);
                }

                // The value -1 marks that no entry is applied, so appliedTheme is not touched.
                if (themeAdapter.appliedPosition != -1) {
                    themeAdapter.appliedTheme.isApplied = false;
                }

                themeAdapter.notifyDataSetChanged();
            }
        }
    }
}
