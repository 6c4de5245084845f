/*
 * Settings screen for a tinted overlay. Preferences hold the on flag, schedule flag, start time,
 * intensity and colour, and the static helpers read them from a Context alone. onCreate loads the
 * stored values into the controls before attaching listeners, and applySchedule may then turn the
 * switch on. Turning protection on needs the overlay permission: without it a dialog leads to
 * system settings, and onResume completes the switch once the user returns. While protection is
 * on, each change of intensity or colour is saved and redrawn at once.
 */
package com.welrovan.sidebar;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import com.welrovan.auto.wallpaper.ClickDispatcher;
import com.welrovan.plauncher.R;

import java.util.Calendar;

import colorpicker.ColorPickerDialog;
import s4.FeatureFlags;
import settings.LauncherSettingsHelper;
import settings.SettingData;

/**
 * Eye protection: a tinted full-screen overlay (intensity, colour), also switched on by a daily
 * schedule from a start to an end time ("HH:mm"). SettingData announces changes to the sidebar.
 */
public class EyeProtectionActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    /**
     * Palette offered by the colour picker; the first entry is the default colour.
     */
    static final int[] COLORS = {0xFFFF8F00, 0xFFFFC107, 0xFFE65100, 0xFF795548, 0xFF8BC34A, 0xFF607D8B};
    public boolean protectionEnabled;
    public CompoundButton protectionSwitch;
    public CompoundButton scheduleSwitch;
    public View startTimeLayout;
    public View endTimeLayout;
    public SeekBar intensityBar;
    public View colorLayout;
    public TextView startTimeText;
    public TextView endTimeText;
    /** No accessibility service is used: the overlay window draws the tint. */
    public boolean useAccessibilityService;
    public ScreenFilter accessibilityFilter;
    public ScreenFilter overlayFilter;
    public SharedPreferences prefs;

    public static boolean isProtectionEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_protection_enable", false);
    }

    /** The chosen colour at an alpha of twice the intensity (0..100). */
    public static int filterColor(Context context) {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        // Multiplication binds tighter than the shift, so intensity 40 gives alpha 80 (0x50); with
        // COLORS[0] the result is 0x50FF8F00.
        return (p.getInt("pref_protection_intensity", 40) * 2 << 24) | (p.getInt("pref_protection_color", COLORS[0]) & 0xFFFFFF);
    }

    public static void setProtection(Context context, boolean on) {
        SettingData.setEyeProtectionEnabled(context, on);
        if (on) {
            ScreenFilter.get(context).show(filterColor(context));
        } else {
            ScreenFilter.get(context).hide();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eye_protection);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Both fields refer to the one filter returned here.
        overlayFilter = accessibilityFilter = ScreenFilter.get(this);
        protectionSwitch = findViewById(R.id.eye_protection_switch);
        scheduleSwitch = findViewById(R.id.eye_schedule_switch);
        startTimeLayout = findViewById(R.id.eye_start_time_layout);
        endTimeLayout = findViewById(R.id.eye_end_time_layout);
        startTimeText = findViewById(R.id.eye_start_time_text);
        endTimeText = findViewById(R.id.eye_end_time_text);
        intensityBar = findViewById(R.id.eye_intensity_bar);
        colorLayout = findViewById(R.id.eye_color_layout);
        View colorPreview = findViewById(R.id.eye_color_preview);

        // Values are loaded before any listener is attached below, so setting them writes nothing
        // back and does not switch the overlay.
        protectionEnabled = isProtectionEnabled(this);
        protectionSwitch.setChecked(protectionEnabled);
        scheduleSwitch.setChecked(prefs.getBoolean("pref_protection_schedule", false));
        intensityBar.setProgress(prefs.getInt("pref_protection_intensity", 40));
        colorPreview.setBackgroundColor(prefs.getInt("pref_protection_color", COLORS[0]));
        updateTimeState();
        setControlsEnabled();

        protectionSwitch.setOnCheckedChangeListener((b, on) -> onProtectionChanged(on));
        scheduleSwitch.setOnCheckedChangeListener((b, on) -> {
            prefs.edit().putBoolean("pref_protection_schedule", on).apply();
            applySchedule();
        });
        startTimeLayout.setOnClickListener(v -> pickStartTime());
        endTimeLayout.setOnClickListener(new ClickDispatcher(this, 4));
        intensityBar.setOnSeekBarChangeListener(this);
        colorLayout.setOnClickListener(v -> {
            ColorPickerDialog dialog = ColorPickerDialog.newInstance(COLORS, prefs.getInt("pref_protection_color", COLORS[0]));
            dialog.listener = color -> {
                prefs.edit().putInt("pref_protection_color", color).apply();
                colorPreview.setBackgroundColor(color);
                refreshFilter();
            };
            dialog.show(getSupportFragmentManager(), "color");
        });
        // Runs after the listeners exist, so a schedule window that covers the current time goes
        // through onProtectionChanged just like a user tap.
        applySchedule();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the permission screen: on if it was granted, else off.
        if (protectionSwitch.isChecked() && !protectionEnabled) {
            // The switch can be checked while protectionEnabled is false, because
            // onProtectionChanged returns early after showing the permission dialog.
            if (FeatureFlags.isEnabled(this)) {
                onProtectionChanged(true);
            } else {
                protectionSwitch.setChecked(false);
            }
        }
    }

    public void onProtectionChanged(boolean on) {
        if (on && !FeatureFlags.isEnabled(this)) {
            // A one-element array, so the button lambda can set a flag that the dismiss listener
            // also holds.
            boolean[] flags = new boolean[1];
            new AlertDialog.Builder(this).setTitle(R.string.eye_protection)
                    .setMessage(R.string.overlay_permission_message)
                    .setPositiveButton(R.string.go_to_settings, (d, w) -> {
                        flags[0] = true;
                        requestPermission();
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .setOnDismissListener(new EyeProtectionDismissListener(this, flags)).show();
            // The switch stays checked here; protectionEnabled and the overlay stay unchanged
            // until the permission is granted.
            return;
        }
        protectionEnabled = on;
        setProtection(this, on);
        setControlsEnabled();
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Saved on every change, and the stored value feeds filterColor.
        prefs.edit().putInt("pref_protection_intensity", progress).apply();
        refreshFilter();
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    public void refreshFilter() {
        // While protection is off, a new intensity or colour is only stored and takes effect when
        // protection is next switched on.
        if (protectionEnabled) {
            overlayFilter.show(filterColor(this));
        }
    }

    public void setControlsEnabled() {
        for (View v : new View[]{scheduleSwitch, startTimeLayout, endTimeLayout, intensityBar, colorLayout}) {
            // The schedule, times, intensity and colour controls are usable only while protection
            // is on.
            v.setEnabled(protectionEnabled);
        }
    }

    /** Switches protection on when the schedule is on and now is inside the window. */
    public void applySchedule() {
        if (scheduleSwitch.isChecked() && isInProtectionTime()) {
            // setChecked fires the switch listener only when the state changes, and the schedule
            // never switches protection off.
            protectionSwitch.setChecked(true);
        }
    }

    public void pickStartTime() {
        int start = minutes(prefs.getString("pref_protection_start_time", "22:00"));
        // start is in minutes since midnight: the default "22:00" gives 1320, which becomes hour
        // 22, minute 0.
        MaterialTimePicker picker = new MaterialTimePicker.Builder().setTimeFormat(TimeFormat.CLOCK_24H)
                .setHour(start / 60).setMinute(start % 60).build();
        picker.addOnPositiveButtonClickListener(v -> {
            // Written before updateTimeState and applySchedule read the new start time back from
            // the preferences.
            prefs.edit().putString("pref_protection_start_time",
                    String.format("%02d:%02d", picker.getHour(), picker.getMinute())).commit();
            updateTimeState();
            applySchedule();
        });
        picker.show(getSupportFragmentManager(), "time_start");
    }

    public void updateTimeState() {
        startTimeText.setText(prefs.getString("pref_protection_start_time", "22:00"));
        endTimeText.setText(LauncherSettingsHelper.getScheduleTime(this));
    }

    /** Whether now lies in [start, end); an end before the start runs past midnight. */
    public boolean isInProtectionTime() {
        int start = minutes(prefs.getString("pref_protection_start_time", "22:00"));
        int end = minutes(LauncherSettingsHelper.getScheduleTime(this));
        Calendar now = Calendar.getInstance();
        int t = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // A start of 22:00 (1320) and an end of 07:00 (420) wrap midnight, so 23:30 (1410) and
        // 06:00 (360) fall inside. Equal start and end form an empty window.
        return start <= end ? t >= start && t < end : t >= start || t < end;
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        // Text without a colon, or with parts that are not digits, throws here.
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /** MIUI keeps the overlay permission in its own editor; without it, the system screen. */
    public void requestMiuiPermission() {
        try {
            startActivity(new Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", getPackageName()));
        } catch (ActivityNotFoundException e) {
            requestPermission();
        }
    }

    public void requestPermission() {
        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
    }
}
