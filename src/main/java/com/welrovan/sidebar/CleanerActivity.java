/*
 * Builds one AppItem per launchable package, skipping this app, with the package name as a
 * temporary label and the APK file length as its size. The list is shown through CleanerAdapter,
 * and each item is then posted to an IconLoadHandler on a dedicated HandlerThread. uiHandler is
 * exposed so work can be sent back to the main thread. clean kills the ticked packages' background
 * processes and removes those packages from the list.
 */
package com.welrovan.sidebar;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Toast;

import com.welrovan.plauncher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.icons2.IconLoadHandler;

/**
 * Memory clean: the installed apps with their size; ticked ones get their background processes
 * ended. Icons and labels are loaded on a worker thread, one message per row.
 */
public class CleanerActivity extends Activity {
    public final List<AppItem> mAppsListItem = new ArrayList<>();
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public CleanerAdapter adapter;
    public HandlerThread loaderThread;

    public static Handler getHandler(CleanerActivity activity) {
        return activity.uiHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleaner);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Set<String> seen = new HashSet<>();
        // Seeded with this app's package so that it is never listed.
        seen.add(getPackageName());
        for (ResolveInfo info : getPackageManager().queryIntentActivities(main, 0)) {
            // Set.add returns false for a package already seen, so an app with several launcher
            // activities appears once.
            if (seen.add(info.activityInfo.packageName)) {
                AppItem item = new AppItem();
                item.resolveInfo = info;
                item.label = info.activityInfo.packageName;
                // Length of the base APK file only; File.length returns 0 when the file cannot be
                // read.
                item.size = new File(info.activityInfo.applicationInfo.sourceDir).length();
                mAppsListItem.add(item);
            }
        }
        adapter = new CleanerAdapter(this);
        ((ListView) findViewById(R.id.cleaner_list)).setAdapter(adapter);
        loaderThread = new HandlerThread("cleaner-icons");
        loaderThread.start();
        // getLooper is called after start, when the thread's looper exists.
        IconLoadHandler loader = new IconLoadHandler(this, loaderThread.getLooper());
        for (AppItem item : mAppsListItem) {
            loader.obtainMessage(0, item).sendToTarget();
        }
        findViewById(R.id.cleaner_clean).setOnClickListener(v -> clean());
    }

    /** Ends the background processes of the ticked apps and drops them from the list. */
    public void clean() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        int count = 0;
        // Iterator.remove deletes items during the loop without a ConcurrentModificationException.
        for (Iterator<AppItem> it = mAppsListItem.iterator(); it.hasNext(); ) {
            AppItem item = it.next();
            if (item.checked) {
                am.killBackgroundProcesses(item.resolveInfo.activityInfo.packageName);
                it.remove();
                count++;
            }
        }
        adapter.notifyDataSetChanged();
        Toast.makeText(this, getString(R.string.cleaner_done, count), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Quitting the looper drops any messages for rows not yet loaded.
        loaderThread.quit();
        super.onDestroy();
    }
}
