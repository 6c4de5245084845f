// Stand-in for Google Play Billing's BillingClient implementation (obfuscated name b).
// It answers unpaid: there is no Play Store billing service here, so no feature is supported, no
// purchase, product or SKU is ever found and a purchase flow is never started nor completed.
// Only a test's own call (setTestPurchases) makes it report ready and deliver purchases; those
// still meet the app's signature check, which refuses them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class b {
    // purchases a test has set, by product type
    private static final Map<String, List<o_2>> testPurchases = new HashMap<>();

    // connection state: 0 idle, 1 connecting, 3 closed
    public int a;
    // library version sent to the billing service
    public String b = "6.0.1";
    public o0_2 d;
    public Context e;
    // bound billing service
    public Object g;
    public g0_2 h;
    // acknowledging purchases is supported
    public boolean n;
    public ExecutorService B;

    /**
     * The params and the purchases listener are both dropped, so no purchase update ever arrives;
     * the Play Billing client reports updates to that listener.
     */
    public b(Object pendingParams, Context context, Object purchasesListener) {
        this.e = context.getApplicationContext();
        this.a = 0;
        this.n = true;
    }

    /** Test hook, the only way to answer paid: the purchases a query for the type delivers. */
    public static void setTestPurchases(String productType, List<o_2> purchases) {
        synchronized (testPurchases) {
            testPurchases.put(productType, new ArrayList<>(purchases));
        }
    }

    public static void clearTestPurchases() {
        synchronized (testPurchases) {
            testPurchases.clear();
        }
    }

    // isReady: only while a test has set purchases and the client is not closed.
    public boolean b() {
        synchronized (testPurchases) {
            return a != 3 && !testPurchases.isEmpty();
        }
    }

    // isFeatureSupported
    public g a(String feature) {
        return i();
    }

    // launchBillingFlow: billing is unavailable, and no listener is ever called.
    public g c(Activity activity, f params) {
        return j0_2.c;
    }

    // queryProductDetailsAsync: no product is ever found.
    public void d(Object queryParams, n_2 listener) {
        g result = i();
        g().post(() -> listener.e(result, new ArrayList()));
    }

    // queryPurchasesAsync: no purchase, unless a test set some.
    public void e(u_2 params, p_2 listener) {
        g result = i();
        ArrayList purchases = new ArrayList();
        synchronized (testPurchases) {
            List<o_2> set = testPurchases.get(params.a);
            if (result.a == 0 && set != null) {
                purchases.addAll(set);
            }
        }
        g().post(() -> listener.c(result, purchases));
    }

    // querySkuDetailsAsync: no SKU is ever found.
    public void f(w_2 params, x_2 listener) {
        g result = i();
        g().post(() -> listener.onSkuDetailsResponse(result, new ArrayList()));
    }

    public Handler g() {
        return new Handler(Looper.getMainLooper());
    }

    // The result that matches the connection state.
    public g i() {
        return b() ? j0_2.k : j0_2.l;
    }

    // Runs the task on the client's own thread; past the timeout it is cancelled and onTimeout runs.
    public Future k(Callable task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        if (B == null) {
            B = Executors.newSingleThreadExecutor();
        }
        Future future = B.submit(task);
        handler.postDelayed(() -> {
            if (!future.isDone() && !future.isCancelled()) {
                future.cancel(true);
                zzb.zzk("BillingClient", "Async task is taking too long, cancel it!");
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, timeoutMillis);
        return future;
    }

    // Failure and success log records stay on the device: they are dropped.
    public void l(Object record) {
    }

    public void m(Object record) {
    }
}
