/*
 * Starts a purchase flow for one SKU of a given type through the billing manager's client,
 * choosing a path by a feature check and by what product data is already held. When the "fff"
 * check does not return 0, it looks for a held v_2 entry for the SKU and launches the flow, or, if
 * none is found, requests details for that SKU and leaves the rest to a BillingResponseListener.
 * When the check passes and both product lists are empty, it queries product details and hands the
 * flow builder to a PurchaseManager callback. Otherwise it finds the product in the matching list
 * and launches directly. A launch that does not return code 0 sends a purchase-fail broadcast.
 */
package app.billing;

import android.content.Intent;
import android.text.TextUtils;

import app.resource2.CustomIconManager;

import image.decode.FlowParamsBuilder;
import image.decode.PurchaseManager;
import listener.BillingResponseListener;

import com.android.billingclient.api.q_2;
import com.android.billingclient.api.s_2;
import com.android.billingclient.api.v_2;
import com.android.billingclient.api.w_2;

import k6.CollectionUtils;

import java.util.ArrayList;

public final class PurchaseCheckRunnable implements Runnable {
    public final BillingManager owner;
    public final String sku;
    public final String skuType;

    public PurchaseCheckRunnable(BillingManager billingManager, String sku, String skuType) {
        this.owner = billingManager;
        this.sku = sku;
        this.skuType = skuType;
    }

    @Override
    public final void run() {
        // The builder is shared by every path: the held-data paths fill and build it here, and the
        // query path passes it to PurchaseManager.
        FlowParamsBuilder flow = new FlowParamsBuilder(1);
        // response code 0 means the billing client supports the "fff" feature
        boolean supported = this.owner.billingClient.a("fff").a == 0;
        BillingManager billingManager = this.owner;
        if (!supported) {
            boolean found = false;
            // Only one list is searched: queuedTasks when it has entries, and pendingTasks only
            // when queuedTasks is empty.
            if (billingManager.queuedTasks.size() > 0) {
                // The size check runs outside the lock, but the scan holds the list's monitor
                // while it indexes entries.
                synchronized (this.owner.queuedTasks) {
                    for (int i = 0; i < this.owner.queuedTasks.size(); i++) {
                        // The first entry whose a() equals this.sku wins and becomes a one-element
                        // details list.
                        if (TextUtils.equals(this.sku, ((v_2) this.owner.queuedTasks.get(i)).a())) {
                            v_2 details = (v_2) this.owner.queuedTasks.get(i);
                            ArrayList detailsList = new ArrayList();
                            detailsList.add(details);
                            flow.skuDetailsList = detailsList;
                            found = true;
                            break;
                        }
                    }
                }
            } else if (billingManager.pendingTasks.size() > 0) {
                synchronized (this.owner.pendingTasks) {
                    for (int i2 = 0; i2 < this.owner.pendingTasks.size(); i2++) {
                        if (TextUtils.equals(this.sku, ((v_2) this.owner.pendingTasks.get(i2)).a())) {
                            v_2 details = (v_2) this.owner.pendingTasks.get(i2);
                            ArrayList detailsList = new ArrayList();
                            detailsList.add(details);
                            flow.skuDetailsList = detailsList;
                            found = true;
                            break;
                        }
                    }
                }
            }
            if (found) {
                // Code 0 from the launch ends the run; any other code sends the fail broadcast,
                // limited to one package.
                if (this.owner.billingClient.c(this.owner.activity, flow.build()).a == 0) {
                    return;
                }
                this.owner.activity.sendBroadcast(new Intent("com.welrovan.plauncher.SEND_PURCHASE_FAIL_INTENT").setPackage("com.welrovan.plauncher"));
                return;
            }
            // No held entry was found, so only this SKU's details are requested, and the listener
            // created with code 3 receives the result.
            ArrayList skuList = new ArrayList();
            skuList.add(this.sku);
            ArrayList skus = new ArrayList(skuList);
            String type = this.skuType;
            com.android.billingclient.api.b client = this.owner.billingClient;
            // A null skuType is rejected here, only after the held-data search has run.
            if (type == null) {
                throw new IllegalArgumentException("SKU type must be set");
            }
            w_2 params = new w_2(0);
            params.a = type;
            params.b = skus;
            client.f(params, new BillingResponseListener(this, 3));
        } else if (billingManager.listeners.isEmpty() && this.owner.callbacks.isEmpty()) {
            ArrayList products = new ArrayList();
            q_2 product = new q_2(0);
            // "inapp" is kept, and any other type, including null, is queried as "subs".
            product.c = TextUtils.equals("inapp", this.skuType) ? "inapp" : "subs";
            product.b = this.sku;
            products.add(product.a());
            CustomIconManager paramsBuilder = new CustomIconManager(2);
            paramsBuilder.setProducts(products);
            s_2 queryParams = new s_2(paramsBuilder);
            this.owner.billingClient.d(queryParams, new PurchaseManager(this, flow, false));
        } else {
            com.android.billingclient.api.f params = null;
            // In-app SKUs are looked up in listeners and all other types in callbacks, matching
            // this.sku against each entry's c field.
            boolean equals = TextUtils.equals(this.skuType, "inapp");
            com.android.billingclient.api.g result = null;
            if (equals) {
                for (int i3 = 0; i3 < this.owner.listeners.size(); i3++) {
                    com.android.billingclient.api.m_2 details = (com.android.billingclient.api.m_2) this.owner.listeners.get(i3);
                    if (TextUtils.equals(this.sku, details.c)) {
                        ArrayList productParams = new ArrayList();
                        PurchaseManager builder = new PurchaseManager(2);
                        builder.setProductDetails(details);
                        details.toString();
                        productParams.add(builder.build());
                        flow.productParamsList = new ArrayList(productParams);
                        params = flow.build();
                        break;
                    }
                }
            } else {
                for (int i4 = 0; i4 < this.owner.callbacks.size(); i4++) {
                    com.android.billingclient.api.m_2 details = (com.android.billingclient.api.m_2) this.owner.callbacks.get(i4);
                    if (TextUtils.equals(this.sku, details.c)) {
                        ArrayList productParams = new ArrayList();
                        PurchaseManager builder = new PurchaseManager(2);
                        builder.setProductDetails(details);
                        // For subscriptions, the first element of h supplies the offer token; an
                        // empty token throws IllegalArgumentException out of run().
                        if (CollectionUtils.isNotEmpty(details.h)) {
                            String offerToken = ((com.android.billingclient.api.l_2) details.h.get(0)).a;
                            if (TextUtils.isEmpty(offerToken)) {
                                throw new IllegalArgumentException("offerToken can not be empty");
                            }
                            builder.secondary = offerToken;
                        }
                        details.toString();
                        productParams.add(builder.build());
                        flow.productParamsList = new ArrayList(productParams);
                        params = flow.build();
                        break;
                    }
                }
            }
            // params stays null when no entry matched; then nothing is launched, result stays
            // null, and the fail broadcast is sent.
            if (params != null) {
                result = this.owner.billingClient.c(this.owner.activity, params);
            }
            if (result != null && result.a == 0) {
                return;
            }
            this.owner.activity.sendBroadcast(new Intent("com.welrovan.plauncher.SEND_PURCHASE_FAIL_INTENT").setPackage("com.welrovan.plauncher"));
        }
    }
}
