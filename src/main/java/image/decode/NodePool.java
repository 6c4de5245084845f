package image.decode;

import app.billing.QueryDetailsRunnable;

import com.android.billingclient.api.g;
import com.android.billingclient.api.n_2;

import java.util.ArrayList;

/**
 * Two roles. Built with a QueryDetailsRunnable it hears the in-app product details and keeps them
 * in the manager's listeners. Built without one it is a tile queue whose head is the first node
 * of a singly linked list.
 */
public final class NodePool implements n_2 {
    public final QueryDetailsRunnable query;
    public Object head;

    /**
     * Tile-queue role. e needs query, so it must not be called on a pool built this way.
     */
    public NodePool() {
        this.query = null;
    }

    public NodePool(QueryDetailsRunnable query) {
        this.query = query;
    }

    @Override
    public void e(g result, ArrayList details) {
        QueryDetailsRunnable runnable = this.query;
        // listeners is replaced only when result.a is 0; other answers keep the last list.
        if (result.a == 0) {
            ArrayList listeners = runnable.owner.listeners;
            // Locked on the list itself while it is emptied and refilled.
            synchronized (listeners) {
                listeners.clear();
                listeners.addAll(details);
            }
        }
        // Forwarded on every answer, whatever result.a is.
        runnable.billingClient.e(result, details);
    }
}
