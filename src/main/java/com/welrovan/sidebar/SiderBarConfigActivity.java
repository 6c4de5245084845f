/*
 * Shows the sidebar's master switch and a list of per-card titles handed to SidebarAdapter. The
 * switch starts from pref_desktop_enable_side_bar (default true), and the same value goes into the
 * adapter's checked field. Each pause broadcasts action_update_sidebar to this package, so an
 * attached SidebarContainerView can redraw with the new settings.
 */
package com.welrovan.sidebar;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

import java.util.ArrayList;

import app.sidebar.SidebarAdapter;

/** Sidebar settings: master switch and one switch per card; leaving redraws the sidebar. */
public class SiderBarConfigActivity extends AppCompatActivity {
    public SidebarAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sidebar_config);
        boolean enabled = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("pref_desktop_enable_side_bar", true);
        SwitchCompat master = findViewById(R.id.sidebar_master_switch);
        master.setChecked(enabled);
        master.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        RecyclerView list = findViewById(R.id.sidebar_config_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Titles in the order of SidebarAdapter's keys.
        ArrayList<CharSequence> titles = new ArrayList<>();
        // Only these five cards can be switched; tools, themes and calendar have no entry here.
        for (int id : new int[]{R.string.sidebar_favorites, R.string.sidebar_memory_clean,
                R.string.sidebar_battery, R.string.sidebar_storage, R.string.sidebar_news}) {
            titles.add(getString(id));
        }
        adapter = new SidebarAdapter(titles, list);
        // Set before setAdapter, so the first bind of the rows already sees the master state.
        adapter.checked = enabled;
        list.setAdapter(adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // setPackage limits delivery to this app, which matches the not-exported receiver in
        // SidebarContainerView.
        sendBroadcast(new Intent("action_update_sidebar").setPackage(getPackageName()));
    }
}
