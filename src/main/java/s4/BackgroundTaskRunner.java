/*
 * Runs submitted tasks one after another on a single lazily created thread at background priority.
 */
package s4;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background-priority worker thread; queued work runs in order. */
public final class BackgroundTaskRunner {
    private static ExecutorService executor;

    public static void execute(Runnable runnable) {
        // The lock ensures concurrent first calls create only one executor.
        synchronized (BackgroundTaskRunner.class) {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor(r -> new Thread(() -> {
                    // Set inside the new thread before the executor's loop runs, so every task
                    // runs at background priority.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    r.run();
                }, "background-tasks"));
            }
        }
        executor.execute(runnable);
    }
}
