/*
 * Dispatches three unrelated click actions by mode, and casts target and data to the types that
 * mode expects. Mode 0 saves the end time chosen in a time picker for eye protection and may
 * switch protection on. Mode 1 opens a calendar intent, first asking for calendar read permission
 * where runtime permissions apply. Any other mode opens a hot word link from the search screen and
 * logs an analytics event.
 */
package com.welrovan.sidebar;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.View;

import com.example.search.SearchActivity;
import com.example.search.model.HotWordInfo;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.welrovan.sidebar.view.OSCalendarView;
import com.umeng.analytics.MobclickAgent;

import s4.FeatureFlags;

import hotword.HotWordHolder;
import hotword.HotWordItem;

import app.files.FileUtils;

import java.text.DecimalFormat;

public final class TimePickerListener implements View.OnClickListener {

    public final int mode;
    public final Object target;
    public final Object data;

    public TimePickerListener(int mode, Object target, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                EyeProtectionActivity eyeProtectionActivity = (EyeProtectionActivity) target;
                MaterialTimePicker picker = (MaterialTimePicker) data;
                // The "00" pattern pads both parts, so 7 hours and 5 minutes give "07:05".
                DecimalFormat df = new DecimalFormat("00");
                int hour = picker.getHour();
                int minute = picker.getMinute();
                String timeString = df.format(hour) + ":" + df.format(minute);
                eyeProtectionActivity.updateTimeState();
                eyeProtectionActivity.endTimeText.setText(timeString);
                SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(eyeProtectionActivity);
                mPrefs.edit().putString("pref_protection_end_time", timeString).commit();
                eyeProtectionActivity.updateTimeState();
                // Protection is forced on only when the current time falls in the new schedule and
                // scheduling is switched on; this branch never turns it off.
                if (eyeProtectionActivity.isInProtectionTime())
                    if (eyeProtectionActivity.scheduleSwitch.isChecked())
                        eyeProtectionActivity.protectionSwitch.setChecked(true);
                break;

            case 1:
                Intent intent = (Intent) data;
                OSCalendarView osCalendarView = (OSCalendarView) target;
                // When permission is still needed, this click only requests it and does not open
                // the calendar; a later click opens it once permission is granted.
                if (FeatureFlags.supportsRuntimePermissions && osCalendarView.getContext()
                        .checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    Context context = osCalendarView.getContext();
                    // Request code 0 identifies the result in the activity's permission callback.
                    if (context instanceof Activity) {
                        ((Activity) context).requestPermissions(new String[]{Manifest.permission.READ_CALENDAR}, 0);
                    } else {
                        // A wrapped view context asks through the activity it wraps.
                        ((Activity) ((ContextWrapper) context).getBaseContext()).requestPermissions(new String[]{Manifest.permission.READ_CALENDAR}, 0);
                    }
                } else {
                    // A missing calendar app or a failed start is ignored.
                    try {
                        osCalendarView.getContext().startActivity(intent);
                    } catch (Exception ignored) {
                    }
                }
                break;

            default:
                HotWordItem hotWordItem = (HotWordItem) data;
                // The item's position indexes the activity's hotWords list, so the two must stay
                // in step.
                int position = hotWordItem.getPosition();
                SearchActivity searchActivity = (SearchActivity) ((HotWordHolder) target)
                        .adapter.activity;
                FileUtils.openUrl(searchActivity, "http:" + ((HotWordInfo) searchActivity.hotWords
                        .get(position)).url);
                MobclickAgent.onEvent(searchActivity.context, "search_homepage_hotwords");
        }
    }
}
