/*
 * Multi-choice picker of launcher activities for the current user. startForResult packs the
 * preselection, hidden list, title and limit into extras. onCreate builds parallel lists of keys,
 * labels and icons sorted by display name, ticks the preselected rows and keeps selectedApps in
 * step with each tap. selectedApps is seeded from the preselection, so preselected apps that are
 * hidden or not listed stay in it and count toward the limit.
 */
package com.welrovan.select.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Process;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.liblauncher.compat.ComponentKey;
import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.handlers.SwitchClickListener;
import app.sidebar.SidebarClickListener;

/** Picks up to a limit of launchable apps; hidden apps are not offered. */
public class ChoseAppsActivity extends AppCompatActivity {
    /**
     * Chosen apps in tap order, starting as the preselected list.
     */
    public ArrayList<ComponentKey> selectedApps;

    /** hiddenApps: ";"-joined flattened ComponentNames. */
    public static void startForResult(Activity activity, ArrayList<ComponentKey> preselected, String hiddenApps,
                                      String title, int requestCode, int limit) {
        Intent intent = new Intent(activity, ChoseAppsActivity.class)
                .putParcelableArrayListExtra("preselected", preselected)
                .putExtra("hidden", hiddenApps)
                .putExtra("title", title)
                .putExtra("limit", limit);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_apps_activity);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.select_title)).setText(intent.getStringExtra("title"));
        // Without a limit extra, no cap applies in practice.
        int limit = intent.getIntExtra("limit", Integer.MAX_VALUE);
        selectedApps = intent.getParcelableArrayListExtra("preselected");
        if (selectedApps == null) {
            selectedApps = new ArrayList<>();
        }
        String hidden = intent.getStringExtra("hidden");
        // A missing extra becomes [""], which matches no flattened component. "a/.A;b/.B" becomes
        // two entries, each compared as an exact string.
        List<String> hiddenApps = Arrays.asList((hidden == null ? "" : hidden).split(";"));

        PackageManager pm = getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        infos.sort(new ResolveInfo.DisplayNameComparator(pm));
        // keys, labels and icons share indexes with the list rows, so a click at position i means
        // keys.get(i).
        ArrayList<ComponentKey> keys = new ArrayList<>();
        ArrayList<CharSequence> labels = new ArrayList<>();
        ArrayList<Drawable> icons = new ArrayList<>();
        for (ResolveInfo info : infos) {
            ComponentName name = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            if (!hiddenApps.contains(name.flattenToString())) {
                keys.add(new ComponentKey(name, Process.myUserHandle()));
                labels.add(info.loadLabel(pm));
                icons.add(info.loadIcon(pm));
            }
        }
        ListView list = findViewById(R.id.select_list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new AppRowAdapter(this, labels, icons));
        for (int i = 0; i < keys.size(); i++) {
            list.setItemChecked(i, selectedApps.contains(keys.get(i)));
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            ComponentKey key = keys.get(position);
            // In multiple-choice mode the list has already toggled the row before calling this
            // listener, so isItemChecked gives the new state.
            if (!list.isItemChecked(position)) {
                selectedApps.remove(key);
            } else if (selectedApps.size() < limit) {
                selectedApps.add(key);
            } else {
                // With limit 3 and three apps chosen, a fourth tap is undone here and the toast
                // names the limit.
                list.setItemChecked(position, false);
                Toast.makeText(this, getString(R.string.select_apps_limit, limit), Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.select_ok).setOnClickListener(new SidebarClickListener(this, 9));
        findViewById(R.id.select_cancel).setOnClickListener(new SwitchClickListener(this, 9));
    }
}
