package decode;

import app.billing.QuerySubsRunnable;

import com.android.billingclient.api.g;
import com.android.billingclient.api.x_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Kind 1: keeps the subscription SKU details that a QuerySubsRunnable asked for in its manager's
 * pendingTasks, then passes the answer on to the runnable's listener.
 */
public final class SkuDetailsListener implements x_2 {
    public final Object target;
    public final int kind;

    public SkuDetailsListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSkuDetailsResponse(g result, List details) {
        // kind is not checked, so target must be a QuerySubsRunnable.
        QuerySubsRunnable runnable = (QuerySubsRunnable) this.target;
        // Only when result.a is 0 and details is non-null are the stored details replaced.
        // Otherwise the previous ones stay.
        if (result.a == 0 && details != null) {
            ArrayList pending = runnable.owner.pendingTasks;
            // Locks on the list itself, so readers holding the same lock never see it
            // half-replaced.
            synchronized (pending) {
                pending.clear();
                pending.addAll(details);
            }
        }
        // The listener is told of every answer, including those that stored nothing.
        runnable.listener.onSkuDetailsResponse(result, details);
    }
}
