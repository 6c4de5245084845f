/*
 * Shows a checkable list of all launcher activities of the current user. onCreate wires the
 * buttons and starts a plain thread that builds AppEntry objects with bitmap icons and sorts them.
 * The result goes back to the UI thread, where show fills the list and ticks the rows named in
 * extra_selected. Each entry's dirty flag mirrors its row's checked state, the static apps list
 * exposes the loaded entries, and canConfirm turns true only after show has run.
 */
package com.welrovan.select.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Process;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import app.handlers.SwitchClickListener;
import app.index.AppEntry;
import app.index.Indexer;
import app.index.IndexerManager;
import app.sidebar.SidebarClickListener;

/**
 * Checks any number of launchable apps, those in extra_selected (";"-joined flattened components) ticked
 * at start; OK returns their components once the list has loaded.
 */
public class SelectAppsActivity extends AppCompatActivity {
    /**
     * Replaced by the loaded entries in show; until then it keeps its earlier contents.
     */
    public static List apps = new ArrayList();
    public boolean canConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_apps_activity);
        ((TextView) findViewById(R.id.select_title)).setText(getTitle());
        findViewById(R.id.select_ok).setOnClickListener(new SwitchClickListener(this, 10));
        findViewById(R.id.select_cancel).setOnClickListener(new SidebarClickListener(this, 10));
        new Thread(() -> {
            // Package queries and icon drawing run off the main thread; only show touches views.
            List<AppEntry> loaded = loadApps();
            runOnUiThread(() -> show(loaded));
        }).start();
    }

    private List<AppEntry> loadApps() {
        PackageManager pm = getPackageManager();
        Indexer indexer = IndexerManager.getInstance().getIndexer(Locale.getDefault().getLanguage());
        ArrayList<AppEntry> entries = new ArrayList<>();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            ComponentName name = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            Intent launch = new Intent(main).setComponent(name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            entries.add(new AppEntry(info.loadLabel(pm).toString(), toBitmap(info.loadIcon(pm)),
                    Process.myUserHandle(), launch, name));
        }
        // The sort key comes from the indexer for the device language and is compared
        // case-insensitively, so the order can differ from plain label order.
        entries.sort(Comparator.comparing(entry -> indexer.getSortKey(entry.label), String.CASE_INSENSITIVE_ORDER));
        return entries;
    }

    private static Bitmap toBitmap(Drawable icon) {
        // Drawables with no intrinsic size report -1, so the floor of 1 keeps createBitmap from
        // getting a zero or negative size; a 96x108 icon is drawn into a 108x108 bitmap.
        int size = Math.max(1, Math.max(icon.getIntrinsicWidth(), icon.getIntrinsicHeight()));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, size, size);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void show(List<AppEntry> loaded) {
        apps = loaded;
        ArrayList<CharSequence> labels = new ArrayList<>();
        ArrayList<Drawable> icons = new ArrayList<>();
        for (AppEntry entry : loaded) {
            labels.add(entry.label);
            icons.add(new android.graphics.drawable.BitmapDrawable(getResources(), entry.icon));
        }
        ListView list = findViewById(R.id.select_list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new AppRowAdapter(this, labels, icons));
        // String.valueOf turns a missing extra into "null", which matches no component, so nothing
        // is ticked.
        List<String> ticked = Arrays.asList(String.valueOf(getIntent().getStringExtra("extra_selected")).split(";"));
        for (int i = 0; i < loaded.size(); i++) {
            loaded.get(i).dirty = ticked.contains(loaded.get(i).component.flattenToString());
            list.setItemChecked(i, loaded.get(i).dirty);
        }
        list.setOnItemClickListener((parent, view, position, id) ->
                loaded.get(position).dirty = list.isItemChecked(position));
        canConfirm = true;
    }
}
