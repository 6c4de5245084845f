/*
 * Handles a switch toggle on one of two settings screens, chosen by mode. Mode 0 mirrors the side
 * bar switch into the config adapter and stores it in default preferences. Any other mode turns
 * free style on or off, notifies its callback and redraws the preview. The activity given must be
 * of the type its mode expects.
 */
package com.welrovan.sidebar;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.liblauncher.freestyle.FreeStyleSettingActivity;


public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;
    public final AppCompatActivity activity;

    public CheckedChangeListener(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppCompatActivity activity = this.activity;
        switch (mode) {
            case 0:
                SiderBarConfigActivity configActivity = (SiderBarConfigActivity) activity;
                // The adapter may not exist yet; the preference is saved either way.
                if (configActivity.adapter != null) {
                    configActivity.adapter.checked = isChecked;
                    configActivity.adapter.notifyDataSetChanged();
                }
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(configActivity);
                // commit writes synchronously, so the value is stored before the handler returns.
                sharedPreferences.edit().putBoolean("pref_desktop_enable_side_bar", isChecked).commit();
                break;
            default:
                FreeStyleSettingActivity freeStyleSettingActivity = (FreeStyleSettingActivity) activity;
                freeStyleSettingActivity.freeStyleEnabled = isChecked;
                freeStyleSettingActivity.callback.onFreeStyleChanged(isChecked);
                // The layout is recalculated before invalidate so that the redraw uses the new
                // arrangement.
                freeStyleSettingActivity.previewView.updateLayout();
                freeStyleSettingActivity.previewView.invalidate();
        }
    }
}
