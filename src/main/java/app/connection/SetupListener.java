package app.connection;

import app.billing.BillingManager;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.g;

/**
 * Hears how a billing connection attempt ended. Only a successful setup marks the manager as
 * initialized and runs the waiting task; any other answer drops it.
 */
public final class SetupListener implements BillingClientStateListener {
    public final BillingManager manager;
    public final Runnable task;
    public final boolean retry;

    public SetupListener(BillingManager manager, Runnable task, boolean retry) {
        this.manager = manager;
        this.task = task;
        this.retry = retry;
    }

    @Override
    public void a(g result) {
        // Response code 0 is OK.
        if (result.a == 0) {
            // Set before the task runs, so the task sees a ready manager. A null task only marks
            // the manager.
            this.manager.initialized = true;
            Runnable runnable = this.task;
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
