package com.welrovan.editlib;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.UiDispatchTask;

import com.p.launcher.Utilities;
import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one icon pack's icons, the one the pack maps to the edited app first; a tap returns the
 * icon as "icon_bitmap". Extras: "icon_pack" (package) and "component_name".
 */
public class ChangeIconSelectActivity extends AppCompatActivity {
    public IconPackLoader iconPackLoader = new IconPackLoader();
    public String iconPackName;
    public List<String> iconNames;
    public IconGridAdapter helper = new IconGridAdapter(this);
    public ComponentName selectedComponent;
    public Resources iconPackResources;
    public View progressView;
    public View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_icon_select);
        iconPackName = getIntent().getStringExtra("icon_pack");
        selectedComponent = getIntent().getParcelableExtra("component_name");
        progressView = findViewById(R.id.icon_progress);
        emptyView = findViewById(R.id.icon_empty);
        RecyclerView list = findViewById(R.id.icon_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(helper);
        try {
            iconPackResources = getPackageManager().getResourcesForApplication(iconPackName);
        } catch (PackageManager.NameNotFoundException e) {
            finish();
            return;
        }
        // Reads the pack off the UI thread; UiDispatchTask builds the rows and posts IconListUpdater.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new UiDispatchTask(10, this, new ArrayList<ArrayList<String>>()));
    }

    /** Returns the pack's drawable id as the chosen icon. */
    public void selectIcon(int id) {
        setResult(RESULT_OK, new Intent().putExtra("icon_bitmap",
                Utilities.createIconBitmap(this, iconPackResources.getDrawable(id, null))));
        finish();
    }
}
