/*
 * Gathers storage and app statistics off the main thread and writes them into the storage
 * management screen. doInBackground fills the four fields from the data partition and the launcher
 * activity list. onPostExecute, on the main thread, reads those fields to set the free space text,
 * the installed app count and the ring's sweep angle. The fields are shared between the two
 * phases, so they are only valid once doInBackground has finished.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.widget.TextView;

import com.welrovan.plauncher.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public final class StorageInfoTask extends AsyncTask<Integer, Integer, Void> {

    public final StorageManageActivity activity;
    public long totalBlocks;
    public long usedBlocks;
    public long availBytes;
    public int appCount;

    public StorageInfoTask(StorageManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Void doInBackground(Integer[] objects) {
        String storagePath = Environment.getDataDirectory().getAbsolutePath();
        StatFs stat = new StatFs(storagePath);
        // getAvailableBlocks counts the blocks free to apps, so the used figure also includes
        // blocks reserved for the system.
        long avail = stat.getAvailableBlocks();
        totalBlocks = stat.getBlockCountLong();
        // Only the ratio of the block counts is used, so the block size cancels out. availBytes
        // is in bytes.
        usedBlocks = totalBlocks - avail;
        availBytes = avail * stat.getBlockSize();
        Context context = activity;
        int count = 0;
        try {
            // Count the activities that appear in the launcher
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            // Activities are counted, not packages, so an app with two launcher entries counts
            // twice.
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
            if (list != null) {
                count = list.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        appCount = count;
        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        super.onPostExecute(null);

        StorageManageActivity activity = this.activity;
        // Each view is null-checked, so a missing view is skipped without affecting the others.
        if (activity.availableSizeText != null) {
            NumberFormat df = new DecimalFormat("###0.0");
            // Converts bytes to gibibytes with one decimal, so 5368709120 bytes shows as "5.0".
            activity.availableSizeText.setText(df.format(availBytes / 1024.0D / 1024.0D / 1024.0D));
        }
        TextView installedAppText = activity.installedAppText;
        if (installedAppText != null) {
            // The resource string must contain a format placeholder for the integer count.
            installedAppText.setText(String.format(activity.getResources().getString(R.string.sidebar_installed_app), appCount));
        }
        if (activity.storageDrawable != null && activity.storageImage != null) {
            // Turns the used share into degrees, so 30 of 120 blocks gives 90. If totalBlocks is 0,
            // the NaN result casts to 0.
            activity.storageDrawable.sweepAngle = (int) ((float) usedBlocks / (float) totalBlocks * 360.0F);
            activity.storageDrawable.invalidateSelf();
        }
    }
}
