/*
 * Shows a live preview of one widget, chosen by the appWidgetId extra (0 if absent), together with
 * its saved free-style switch state. The switch and the style row hand their events to listeners
 * built with this activity, and a RESULT_OK for request 4003 runs the preview's updateLayout
 * again.
 */
package com.liblauncher.freestyle;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.CheckedChangeListener;

import app.freestyle.FreeStyleWidgetView;
import app.sidebar.SidebarClickListener;
import freestyleui.FreeStyleCallback;

/** Settings of one free-style widget: its style (picker, request 4003) and the free-style switch. */
public class FreeStyleSettingActivity extends AppCompatActivity {
    public int appWidgetId;
    public int desktopIconSize;
    public boolean freeStyleEnabled;
    public FreeStyleCallback callback;
    public FreeStyleWidgetView previewView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_style_setting);
        appWidgetId = getIntent().getIntExtra("appWidgetId", 0);
        desktopIconSize = getIntent().getIntExtra("extra_desktop_icon_size", 144);
        previewView = findViewById(R.id.free_style_preview);
        // The id is assigned before the first updateLayout call.
        previewView.appWidgetId = appWidgetId;
        // Clears any click listener, so tapping the preview does nothing here.
        previewView.setOnClickListener(null);
        previewView.updateLayout();
        // The preview also serves as this screen's FreeStyleCallback.
        callback = previewView;
        freeStyleEnabled = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(FreeStyleWidgetView.freeKey(appWidgetId), false);
        SwitchCompat freeSwitch = findViewById(R.id.free_style_switch);
        // The switch is checked before its listener is attached, so loading the saved state fires
        // no change event.
        freeSwitch.setChecked(freeStyleEnabled);
        freeSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        findViewById(R.id.free_style_style_row).setOnClickListener(new SidebarClickListener(this, 2));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests and cancelled results leave the preview as it is.
        if (requestCode == 4003 && resultCode == RESULT_OK) {
            previewView.updateLayout();
        }
    }
}
