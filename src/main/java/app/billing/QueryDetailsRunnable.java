/*
 * Requests product details for two SKU lists through the billing manager's client. In-app SKUs are
 * queried whenever their list is non-empty; subscription SKUs are queried only if the client also
 * returns code 0 for "subscriptions". Each list becomes a single query of q_2 products tagged with
 * their type. Results arrive through NodePool for in-app SKUs and through BillingResponseListener
 * code 1 for subscriptions, and both callbacks are given this runnable.
 */
package app.billing;

import app.resource2.CustomIconManager;

import image.decode.NodePool;
import listener.BillingResponseListener;

import com.android.billingclient.api.q_2;
import com.android.billingclient.api.s_2;

import java.util.ArrayList;
import java.util.List;

public final class QueryDetailsRunnable implements Runnable {
    public final BillingManager owner;
    public final List inAppSkus;
    public final com.android.billingclient.api.n_2 billingClient;
    public final List subSkus;

    public QueryDetailsRunnable(BillingManager billingManager, ArrayList inAppList, com.android.billingclient.api.n_2 client, ArrayList subList) {
        this.owner = billingManager;
        this.inAppSkus = inAppList;
        this.billingClient = client;
        this.subSkus = subList;
    }

    @Override
    public final void run() {
        List list = this.inAppSkus;
        // An empty list sends no request, so no callback arrives for that type.
        if (!list.isEmpty()) {
            ArrayList products = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                q_2 product = new q_2(0);
                product.c = "inapp";
                product.b = (String) list.get(i);
                products.add(product.a());
            }
            CustomIconManager paramsBuilder = new CustomIconManager(2);
            paramsBuilder.setProducts(products);
            s_2 params = new s_2(paramsBuilder);
            this.owner.billingClient.d(params, new NodePool(this));
        }
        List list2 = this.subSkus;
        BillingManager billingManager = this.owner;
        // Both conditions must hold; a non-zero feature code skips the subscription SKUs without
        // any report.
        if (!list2.isEmpty() && billingManager.billingClient.a("subscriptions").a == 0) {
            ArrayList products = new ArrayList();
            for (int i = 0; i < list2.size(); i++) {
                q_2 product = new q_2(0);
                product.c = "subs";
                product.b = (String) list2.get(i);
                products.add(product.a());
            }
            CustomIconManager paramsBuilder = new CustomIconManager(2);
            paramsBuilder.setProducts(products);
            s_2 params = new s_2(paramsBuilder);
            billingManager.billingClient.d(params, new BillingResponseListener(this, 1));
        }
    }
}
