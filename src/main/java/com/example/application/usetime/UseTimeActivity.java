/*
 * Shows today's per-app screen time. onCreate registers on the launcher message bus and starts a
 * UsageTracker refresh on a background runner. Results come back on the main thread in two ways: a
 * UsageResult, whose handler fills the list and the ring, or a StatusMessage, whose code 1 reveals
 * the no-access text and the button that opens usage access settings. Unregistering in onDestroy
 * stops further bus calls.
 */
package com.example.application.usetime;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.application.usetime.View.AnnularView;
import com.welrovan.plauncher.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import app.usage.PackageUsageStat;
import app.usage.UsageTracker;
import messages.StatusMessage;
import results.UsageResult;
import s4.BackgroundTaskRunner;
import settings.LauncherSettingsHelper;

/** Today's screen time: the apps by time used, the ring for the top app's share; without usage access, a way to grant it. */
public class UseTimeActivity extends BaseActivity {
    private UsageTracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usetime_activity);
        findViewById(R.id.usetime_grant).setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)));
        LauncherSettingsHelper.messageBus.register(this);
        mTracker = new UsageTracker(getApplicationContext());
        BackgroundTaskRunner.execute(() -> mTracker.refresh(0));
    }

    @Override
    protected void onDestroy() {
        LauncherSettingsHelper.messageBus.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUsage(UsageResult result) {
        // The data comes from the tracker, not the event. The ring treats index 0 as the top app,
        // so this list is expected to be sorted with the largest time first.
        ArrayList<PackageUsageStat> usage = mTracker.getSortedUsage();
        long total = 0;
        ArrayList<String> rows = new ArrayList<>();
        for (PackageUsageStat stat : usage) {
            total += stat.totalTime;
            // totalTime is in milliseconds, so dividing by 1000 gives formatElapsedTime the
            // seconds it expects. For example, 3723000 ms shows as 1:02:03.
            rows.add(getLabel(stat.packageName) + "  " + DateUtils.formatElapsedTime(stat.totalTime / 1000));
        }
        ((ListView) findViewById(R.id.usetime_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // This skips an empty or all-zero list, which would otherwise divide by zero or read index
        // 0 of nothing. Example: 30 minutes of 120 in total gives 30*100/120 = 25 percent.
        // Multiplying before dividing keeps the integer result from dropping to 0.
        if (total > 0) {
            ((AnnularView) findViewById(R.id.usetime_ring)).start((int) (usage.get(0).totalTime * 100 / total));
        }
    }

    // Code 1: no usage data, as without usage access
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatus(StatusMessage message) {
        if (message.code == 1) {
            findViewById(R.id.usetime_no_access).setVisibility(View.VISIBLE);
            findViewById(R.id.usetime_grant).setVisibility(View.VISIBLE);
        }
    }

    // Apps used today may be uninstalled since
    private CharSequence getLabel(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            return pm.getApplicationInfo(packageName, 0).loadLabel(pm);
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }
}
