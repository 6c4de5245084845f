/*
 * Wraps a Play Billing client for one activity. The constructor builds the client and starts
 * connecting at once, handing a dispatch task to a setup listener. Purchase results pass through
 * handlePurchaseResult into processPurchases, which keeps the signature-checked purchases, submits
 * tokens for those not yet acknowledged and gives the kept list to the listener. endConnection
 * releases the client and nulls the field. startConnection reads that field without a check, so it
 * must run before endConnection. validPurchases persists across calls and is read by both the
 * filtering and the toast logic.
 */
package app.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import settings.LauncherSettingsHelper;
import app.connection.SetupListener;
import app.purchase.PurchaseCallback;

import com.android.billingclient.api.e0_2;
import com.android.billingclient.api.g0_2;
import com.android.billingclient.api.h0_2;
import com.android.billingclient.api.j0_2;
import com.android.billingclient.api.n0_2;
import com.android.billingclient.api.o0_2;
import com.android.billingclient.api.r0_2;
import com.google.android.gms.internal.play_billing.zzb;
import com.welrovan.plauncher.R;
import com.p.launcher.setting.LauncherPrefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BillingManager {

    /**
     * Null after endConnection. processPurchases and handlePurchaseResult test it before use.
     */
    public com.android.billingclient.api.b billingClient;
    public final ArrayList listeners;
    public final ArrayList callbacks;
    public final ArrayList pendingTasks;
    public final Activity activity;
    public final BillingListener purchaseListener;
    public boolean initialized;
    public final ArrayList queuedTasks;
    /**
     * When true, handlePurchaseResult follows each successful update with a toast saying whether a
     * prime purchase or yearly subscription was found.
     */
    public boolean showPrimeToast;
    /**
     * Nothing here clears this list, so each call to processPurchases appends to what earlier
     * calls kept.
     */
    public final ArrayList validPurchases = new ArrayList();

    public BillingManager(Activity activity, BillingListener purchaseListener) {
        new ArrayList();
        this.listeners = new ArrayList();
        this.callbacks = new ArrayList();
        this.pendingTasks = new ArrayList();
        this.queuedTasks = new ArrayList();
        this.activity = activity;
        this.purchaseListener = purchaseListener;


        PurchaseCallback builder = new PurchaseCallback(false);
        // The null check comes after the first callback object is built, but before any client
        // exists.
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        com.android.billingclient.api.b billingClientImpl = new com.android.billingclient.api.b(builder, activity, this);
        this.billingClient = billingClientImpl;
        // The connection starts right away. DispatchRunnable with code 0 is handed to the setup
        // listener along with the outcome.
        startConnection(new DispatchRunnable(this, 0));
    }

    /**
     * Keeps the purchases whose signature checks out, acknowledges those that are not yet
     * acknowledged and hands the list to the listener.
     */
    public final void processPurchases(com.android.billingclient.api.g result, List purchases) {
        // Only a result whose a is 0 is processed. Any other result leaves the list and the
        // listener untouched.
        if (result.a == 0) {
            ArrayList validList = this.validPurchases;
            if (purchases != null) {
                Iterator iterator = purchases.iterator();

                while (iterator.hasNext()) {
                    com.android.billingclient.api.o_2 purchase = (com.android.billingclient.api.o_2) iterator.next();
                    boolean isValid;
                    try {
                        // An IOException from the check counts as invalid, and the purchase is
                        // dropped.
                        isValid = LauncherSettingsHelper.verifyPurchase(purchase.a, purchase.b);
                    } catch (IOException e) {
                        Log.e("BillingManager", "Got an exception trying to validate a purchase: " + e);
                        isValid = false;
                    }
                    if (isValid) {

                        // When the fields are absent, purchaseState defaults to 1 and acknowledged
                        // to true, so such a purchase is kept but not submitted. A state of 4 also
                        // skips submission.
                        if (purchase.c.optInt("purchaseState", 1) != 4 && !purchase.c.optBoolean("acknowledged", true)) {
                            // The token key is tried first, with purchaseToken as its fallback.
                            String token = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                            if (token == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            com.android.billingclient.api.a_2 params = new com.android.billingclient.api.a_2();
                            params.a = token;
                            com.android.billingclient.api.b client = this.billingClient;
                            // If the client has been ended, submission is skipped, but the
                            // purchase is still kept below.
                            if (client != null) {
                                PurchaseCallback listener = new PurchaseCallback(false);
                                // Each failed step in this chain passes a numbered result to
                                // client.l instead of throwing, and the first failure ends the
                                // chain. For example, an empty token gives 26.
                                if (!client.b()) {
                                    client.l(h0_2.a(2, 3, j0_2.l));
                                } else if (TextUtils.isEmpty(params.a)) {
                                    zzb.zzk("BillingClient", "Please provide a valid purchase token.");
                                    client.l(h0_2.a(26, 3, j0_2.i));
                                } else if (!client.n) {
                                    client.l(h0_2.a(27, 3, j0_2.b));
                                } else if (client.k(new e0_2(client, params, listener, 1), 30000L, new r0_2(0, client, listener), client.g()) == null) {
                                    client.l(h0_2.a(25, 3, client.i()));
                                }
                            }
                        }
                        // Added whether or not the submission above went through.
                        validList.add(purchase);
                    }
                }
            }
            // The listener gets the whole accumulated list, not just this batch.
            this.purchaseListener.onPurchasesUpdated(validList);
        }
    }

    public final void endConnection() {

        // Teardown runs only when the client exists and client.b() returns true. Otherwise the
        // field keeps its client.
        if (billingClient != null && billingClient.b()) {


            final com.android.billingclient.api.b billingClient = this.billingClient;

            billingClient.getClass();
            billingClient.m(h0_2.c(12));
            // All releases share one try. An exception skips the remaining steps, but the finally
            // still sets state 3, which startConnection treats as closed for good, and the field
            // is then nulled.
            try {
                if (billingClient.d != null) {
                    o0_2 broadcastManager = billingClient.d;
                    n0_2 receiver = broadcastManager.d;
                    Context context = broadcastManager.a;
                    receiver.b(context);
                    broadcastManager.e.b(context);
                }
                if (billingClient.h != null) {
                    g0_2 connection = billingClient.h;
                    final Object lock = connection.a;
                    // Both fields are written under the connection's lock, so code holding that
                    // lock sees them change together.
                    synchronized (lock) {
                        connection.c = null;
                        connection.b = true;
                    }
                }
                // The unbind needs both h and g to be set, and h is nulled only in that case.
                if (billingClient.h != null && billingClient.g != null) {
                    zzb.zzj("BillingClient", "Unbinding from service.");
                    billingClient.e.unbindService(billingClient.h);
                    billingClient.h = null;
                }
                billingClient.g = null;
                if (billingClient.B != null) {
                    billingClient.B.shutdownNow();
                    billingClient.B = null;
                }
            } catch (Exception e) {
                zzb.zzl("BillingClient", "There was an exception while ending connection!", e);
            } finally {
                billingClient.a = 3;
            }
            this.billingClient = null;
        }
    }

    /**
     * Binds to the Play Store billing service and reports the outcome to a listener that runs
     * the given task.
     */
    public final void startConnection(Runnable runnable) {

        // The field is used without a null check, so a client must still exist.
        com.android.billingclient.api.b client = this.billingClient;
        SetupListener callback = new SetupListener(this, runnable, false);
        // On this branch the listener gets its result at once and nothing is bound again.
        if (client.b()) {
            zzb.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
            client.m(h0_2.c(6));
            callback.a(j0_2.k);
        } else {
            // client.a acts as a state. 1 (connecting) and 3 (ended) report an error to the
            // listener immediately, and any other value starts a new bind.
            int state = client.a;
            int errorCode = 1;
            if (state == 1) {
                zzb.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
                com.android.billingclient.api.g result = j0_2.d;
                client.l(h0_2.a(37, 6, result));
                callback.a(result);
            } else if (client.a == 3) {
                zzb.zzk("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                com.android.billingclient.api.g result = j0_2.l;
                client.l(h0_2.a(38, 6, result));
                callback.a(result);
            } else {
                // The state moves to 1 before binding, so a second call in the meantime takes the
                // connecting branch.
                client.a = 1;
                zzb.zzj("BillingClient", "Starting in-app billing setup.");
                client.h = new g0_2(client, callback);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                // Only the first resolved service is considered, and it must belong to the
                // com.android.vending package.
                List<ResolveInfo> intentServices = client.e.getPackageManager().queryIntentServices(intent, 0);
                if (intentServices != null && !intentServices.isEmpty()) {
                    ServiceInfo serviceInfo = intentServices.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String className = serviceInfo.name;
                        if ("com.android.vending".equals(packageName) && className != null) {
                            ComponentName component = new ComponentName(packageName, className);
                            Intent serviceIntent = new Intent(intent);
                            serviceIntent.setComponent(component);
                            serviceIntent.putExtra("playBillingLibraryVersion", client.b);
                            // Flag 1 is Context.BIND_AUTO_CREATE. A successful bind returns here,
                            // leaving the outcome to the connection object that holds the
                            // listener.
                            if (client.e.bindService(serviceIntent, client.h, 1)) {
                                zzb.zzj("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            zzb.zzk("BillingClient", "Connection to Billing service is blocked.");
                            errorCode = 39;
                        } else {
                            zzb.zzk("BillingClient", "The device doesn't have valid Play Store.");
                            errorCode = 40;
                        }
                    }
                } else {
                    errorCode = 41;
                }
                // Every failed bind path ends here. The state resets to 0 so a later call can
                // retry, and the listener gets the failure with errorCode: 39 for a refused bind,
                // 40 for a service outside the store package, 41 when none resolves, 1 when the
                // resolved entry has no serviceInfo.
                client.a = 0;
                zzb.zzj("BillingClient", "Billing service unavailable on device.");
                com.android.billingclient.api.g result = j0_2.c;
                client.l(h0_2.a(errorCode, 6, result));
                callback.a(result);

            }
        }
    }


    /**
     * Handles updated purchases and, when asked to, tells the user whether a prime purchase
     * or subscription was found.
     */
    public static void handlePurchaseResult(BillingManager bm, com.android.billingclient.api.g result, List purchases) {
        // Requires a live client and a result whose a is 0. Any other case only reads the code
        // into a local.
        if (bm.billingClient != null && result.a == 0) {
            bm.processPurchases(result, purchases);

            // A purchase submitted for acknowledgement in the same call still carries acknowledged
            // false in its JSON. It is therefore skipped below, and the no-prime toast may show
            // until a later update.
            if (bm.showPrimeToast) {
                Activity activityRef = bm.activity;
                if (activityRef != null) {
                    Toast toast = null;
                    for (int i = 0; i < purchases.size(); ++i) {
                        com.android.billingclient.api.o_2 purchase = (com.android.billingclient.api.o_2) purchases.get(i);
                        // ignore purchases whose signature did not check out
                        if (!bm.validPurchases.contains(purchase)) {
                            continue;
                        }
                        // ignore pending and unacknowledged purchases
                        if (purchase.c.optInt("purchaseState", 1) != 4
                                && purchase.c.optBoolean("acknowledged", true)) {
                            // A prime key sets its flag and stops the scan. A yearly subscription
                            // sets its flag and keeps scanning, so a prime purchase later in the
                            // list is still recorded.
                            if (purchase.a().contains("oreo_p_prime_key")) {
                                LauncherPrefs.putBoolean(activityRef, "is_purchased", true);
                                toast = Toast.makeText(activityRef, R.string.prime_user, Toast.LENGTH_LONG);
                                break;
                            }
                            if (purchase.a().contains("p_launcher_subs_per_year")) {
                                LauncherPrefs.putBoolean(activityRef, "is_sub_user", true);
                                toast = Toast.makeText(activityRef, R.string.prime_user, Toast.LENGTH_LONG);
                            }
                        }
                    }
                    // With no qualifying purchase, the no-prime message is used instead, so
                    // exactly one toast is shown either way.
                    if (toast == null) {
                        toast = Toast.makeText(activityRef, R.string.prime_user_no_prime, Toast.LENGTH_LONG);
                    }
                    toast.show();
                }
            }
        } else {
            int responseCode = result.a;
        }
    }
}
