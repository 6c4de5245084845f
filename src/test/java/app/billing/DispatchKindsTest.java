/*
 * Robolectric tests that feed package broadcasts to PackageMonitor's receiver and record which
 * LauncherApps callback each reaches. A second test checks that a TaskRunner cleanup loop exits
 * once its thread is interrupted.
 */
package app.billing;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.net.Uri;
import android.os.UserHandle;

import app.packages.PackageMonitor;
import app.worker.BlockingWorker;
import app.worker.QueuedReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DispatchKindsTest {

    @Test // each package broadcast reaches every callback of the package monitor
    public void packageBroadcastsReachCallbacks() {
        Context ctx = RuntimeEnvironment.getApplication();
        List<String> seen = new ArrayList<>();
        PackageMonitor monitor = new PackageMonitor();
        monitor.getCallbacks().add(new LauncherApps.Callback() {
            public void onPackageRemoved(String p, UserHandle u) { seen.add("removed " + p); }
            public void onPackageAdded(String p, UserHandle u) { seen.add("added " + p); }
            public void onPackageChanged(String p, UserHandle u) { seen.add("changed " + p); }
            // The available callback is recorded too, yet none of the broadcasts below is expected
            // to reach it.
            public void onPackagesAvailable(String[] p, UserHandle u, boolean r) { seen.add("available " + Arrays.toString(p)); }
            public void onPackagesUnavailable(String[] p, UserHandle u, boolean r) { seen.add("unavailable " + Arrays.toString(p)); }
        });
        // The expected list pairs with the broadcasts in order. A plain add gives added, a
        // replacing removal gives no entry, and a replacing add gives changed. A plain removal
        // gives removed, and the external unavailable broadcast reports its package list.
        Uri a = Uri.parse("package:com.a");
        monitor.receiver.onReceive(ctx, new Intent(Intent.ACTION_PACKAGE_ADDED, a));
        monitor.receiver.onReceive(ctx, new Intent(Intent.ACTION_PACKAGE_REMOVED, a).putExtra(Intent.EXTRA_REPLACING, true));
        monitor.receiver.onReceive(ctx, new Intent(Intent.ACTION_PACKAGE_ADDED, a).putExtra(Intent.EXTRA_REPLACING, true));
        monitor.receiver.onReceive(ctx, new Intent(Intent.ACTION_PACKAGE_REMOVED, a));
        monitor.receiver.onReceive(ctx, new Intent(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE)
                .putExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST, new String[] {"com.b"}));
        assertEquals(Arrays.asList("added com.a", "changed com.a", "removed com.a", "unavailable [com.b]"), seen);
    }

    @Test // the reference cleanup loop ends when its thread is interrupted
    public void referenceCleanupStopsOnInterrupt() throws Exception {
        BlockingWorker worker = new BlockingWorker() {
            // A cleanup that does nothing leaves the interrupt as the only way out.
            public void cleanup(QueuedReference reference) { }
        };
        Thread thread = new Thread(new TaskRunner(worker, 8));
        // Daemon, so a loop that ignored the interrupt could not keep the test JVM alive.
        thread.setDaemon(true);
        thread.start();
        thread.interrupt();
        // Waits up to five seconds; a thread still alive afterwards fails the assertion.
        thread.join(5000);
        assertFalse(thread.isAlive());
    }
}
