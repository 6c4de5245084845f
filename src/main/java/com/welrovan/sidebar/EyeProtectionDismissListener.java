/*
 * Runs when a dialog on the eye protection screen closes while flags[0] is false. In that case
 * protection, if switched on, is turned off and saved, the dependent controls are disabled, and
 * the active filter is hidden.
 */
package com.welrovan.sidebar;

import android.content.DialogInterface;

import settings.SettingData;

public final class EyeProtectionDismissListener implements DialogInterface.OnDismissListener {

    public final EyeProtectionActivity activity;
    /**
     * Shared one-element array; when flags[0] is true the dismissal changes nothing.
     */
    public final boolean[] flags;

    public EyeProtectionDismissListener(EyeProtectionActivity activity, boolean[] flags) {
        this.activity = activity;
        this.flags = flags;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!flags[0]) {
            EyeProtectionActivity activity = this.activity;
            // Reads the on-screen switch, so the visible state decides what is undone.
            activity.protectionEnabled = activity.protectionSwitch.isChecked();
            if (activity.protectionEnabled) {
                activity.protectionEnabled = false;
                activity.protectionSwitch.setChecked(false);
                SettingData.setEyeProtectionEnabled(activity, activity.protectionEnabled);
                boolean enabled = activity.protectionEnabled;
                activity.scheduleSwitch.setEnabled(enabled);
                activity.startTimeLayout.setEnabled(enabled);
                activity.endTimeLayout.setEnabled(enabled);
                activity.intensityBar.setEnabled(enabled);
                activity.colorLayout.setEnabled(enabled);
                // Only the filter for the mode in use is hidden.
                if (activity.useAccessibilityService) {
                    activity.accessibilityFilter.hide();
                } else {
                    activity.overlayFilter.hide();
                }
            }
        }
    }
}
