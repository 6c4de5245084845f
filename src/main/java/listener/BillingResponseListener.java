/*
 * Receives Play Billing callbacks and hands their results to the BillingManager reached through
 * target. Each callback casts target to the runnable type of its kind. A listener must therefore
 * only receive the callback that matches its kind, or the cast throws ClassCastException.
 */
package listener;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.billing.BillingManager;
import app.billing.PurchaseCheckRunnable;
import app.billing.QueryDetailsRunnable;
import app.billing.UiActionRunnable;

import com.android.billingclient.api.g;
import com.android.billingclient.api.n_2;
import com.android.billingclient.api.p_2;
import com.android.billingclient.api.v_2;
import com.android.billingclient.api.x_2;

import image.decode.FlowParamsBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Billing answers for several requests; kind selects what target is. Kind 1: subscription product
 * details of a QueryDetailsRunnable. Kind 2: purchases queried by a UiActionRunnable. Kind 3: SKU
 * details asked for by a PurchaseCheckRunnable, which then launch the purchase flow.
 */
public final class BillingResponseListener implements x_2, n_2, p_2 {
    public final Object target;
    public final int kind;

    public BillingResponseListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void c(g result, List purchases) {
        // The purchases go to the manager held as the UiActionRunnable's target, which handles
        // every outcome, failed ones included.
        BillingManager.handlePurchaseResult((BillingManager) ((UiActionRunnable) this.target).target, result, purchases);
    }

    @Override
    public void e(g result, ArrayList details) {
        QueryDetailsRunnable runnable = (QueryDetailsRunnable) this.target;
        // The subscription details are kept for PurchaseCheckRunnable; the caller's listener
        // hears every answer.
        if (result.a == 0) {
            ArrayList callbacks = runnable.owner.callbacks;
            // Locking the list makes the clear and the refill one replacement for other code that
            // locks the same list, so it never sees a half-filled list.
            synchronized (callbacks) {
                callbacks.clear();
                callbacks.addAll(details);
            }
        }
        runnable.billingClient.e(result, details);
    }

    @Override
    public void onSkuDetailsResponse(g result, List details) {
        PurchaseCheckRunnable runnable = (PurchaseCheckRunnable) this.target;
        BillingManager owner = runnable.owner;
        // Only the first entry whose a() equals runnable.sku is used. For sku "x" and details [y,
        // x], y is skipped, then x is queued and launched.
        if (result.a == 0 && details != null) {
            for (Object item : details) {
                v_2 skuDetails = (v_2) item;
                if (!TextUtils.equals(runnable.sku, skuDetails.a())) {
                    continue;
                }
                // The chosen details are recorded in queuedTasks before the flow is launched.
                synchronized (owner.queuedTasks) {
                    owner.queuedTasks.add(skuDetails);
                }
                FlowParamsBuilder flow = new FlowParamsBuilder(1);
                ArrayList list = new ArrayList();
                list.add(skuDetails);
                flow.skuDetailsList = list;
                // The method returns only when a client exists and c(...) answers with a equal to
                // 0. Any other launch outcome breaks out to the failure broadcast.
                if (owner.billingClient != null && owner.billingClient.c(owner.activity, flow.build()).a == 0) {
                    return;
                }
                break;
            }
        }
        Activity activity = owner.activity;
        // Reached when result.a is not 0, details is null, no entry matches, there is no client,
        // or the launch fails. setPackage keeps the broadcast inside this app.
        activity.sendBroadcast(new Intent("com.welrovan.plauncher.SEND_PURCHASE_FAIL_INTENT").setPackage(activity.getPackageName()));
    }
}
