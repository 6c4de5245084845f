/*
 * Requests subscription SKU details through the billing manager's client, with results going to a
 * SkuDetailsListener created with this runnable and code 1. The type is fixed to "subs" in the
 * constructor.
 */
package app.billing;

import com.android.billingclient.api.w_2;
import com.android.billingclient.api.x_2;

import decode.SkuDetailsListener;

import java.util.ArrayList;
import java.util.List;

public final class QuerySubsRunnable implements Runnable {
    public final BillingManager owner;
    public final List skus;
    public final String skuType;
    public final x_2 listener;

    public QuerySubsRunnable(BillingManager billingManager, ArrayList skuList, x_2 responseListener) {
        this.owner = billingManager;
        this.skus = skuList;
        this.skuType = "subs";
        this.listener = responseListener;
    }

    @Override
    public final void run() {
        // The copy means that later edits to the caller's list made after the constructor do not
        // change this request.
        ArrayList skuList = new ArrayList(this.skus);
        com.android.billingclient.api.b client = this.owner.billingClient;
        String type = this.skuType;
        if (type == null) {
            throw new IllegalArgumentException("SKU type must be set");
        }
        w_2 params = new w_2(0);
        params.a = type;
        params.b = skuList;
        client.f(params, new SkuDetailsListener(this, 1));
    }
}
