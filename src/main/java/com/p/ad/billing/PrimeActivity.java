package com.p.ad.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.billing.ActionReceiver;
import app.billing.ActionReceiver2;
import app.billing.ActionRunnable;
import app.billing.BillingListener;
import app.billing.BillingManager;
import app.billing.LaterClickListener;
import app.billing.PurchaseCheckRunnable;
import app.billing.QueryDetailsRunnable;
import app.billing.QuerySubsRunnable;
import app.billing.RateClickListener;
import app.billing.TaskRunner;
import app.billing.ViewClickHandler;
import app.handlers.RateDialog;
import app.icons.UiDispatchTask;

import com.android.billingclient.api.g;
import com.android.billingclient.api.n_2;
import com.android.billingclient.api.v_2;
import com.android.billingclient.api.x_2;
import com.p.launcher.setting.LauncherPrefs;
import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.List;

import settings.LauncherSettingsHelper;

/**
 * The Prime screen: a one-time purchase and a yearly subscription. Purchase state comes only from
 * the billing manager, which writes the prefs; this screen reads them.
 */
public class PrimeActivity extends AppCompatActivity implements BillingListener, x_2, n_2 {
    /**
     * Product ids sent to billing; they must match the products as set up in the store.
     */
    public static final String SKU_PRIME = "oreo_p_prime_key";
    public static final String SKU_YEARLY = "p_launcher_subs_per_year";
    /**
     * Action of the failure broadcast; registered not exported, so only this app's broadcasts
     * reach it.
     */
    public static final String ACTION_PURCHASE_FAIL = "com.welrovan.plauncher.SEND_PURCHASE_FAIL_INTENT";

    /** Read by the payment timeout (TaskRunner kind 0); nothing sets it. */
    public static int mode;

    public BillingManager billingManager;
    public TextView yearlyPlanText;
    public View buyPrimeView, buyYearlyView, ownedView;
    private boolean waitingForPayment;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TaskRunner paymentTimeout = new TaskRunner(this, 0);
    private ActionReceiver failReceiver;
    private ActionReceiver2 finishReceiver;

    public static void start(Context context) {
        Intent intent = new Intent(context, PrimeActivity.class);
        // A non-Activity context cannot start an activity without NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: it sets buyPrimeView, which the next lines use, and subclasses replace
        // it.
        setUpContent();
        findViewById(R.id.prime_close).setOnClickListener(new ViewClickHandler(this, 0));
        buyPrimeView.setOnClickListener(v -> buy(SKU_PRIME, "inapp"));

        failReceiver = new ActionReceiver(this, 0);
        // Registered here and unregistered in onDestroy; the pair must stay balanced, or
        // unregisterReceiver throws.
        ContextCompat.registerReceiver(this, failReceiver, new IntentFilter(ACTION_PURCHASE_FAIL), ContextCompat.RECEIVER_NOT_EXPORTED);
        finishReceiver = new ActionReceiver2(this, 0);
        ContextCompat.registerReceiver(this, finishReceiver, new IntentFilter("receiver_finish"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // The manager may call onBillingClientSetupFinished before this field is set.
        billingManager = new BillingManager(this, this);
        billingManager.showPrimeToast = true;
        // Prefs may already hold a purchase from an earlier run.
        refreshPrimeState();
    }

    /** Sets the content and finds the views; buyPrimeView and a prime_close view must exist, the other views may stay null. */
    protected void setUpContent() {
        setContentView(R.layout.activity_prime);
        yearlyPlanText = findViewById(R.id.yearly_plan_text);
        buyPrimeView = findViewById(R.id.buy_prime);
        buyYearlyView = findViewById(R.id.buy_yearly);
        ownedView = findViewById(R.id.prime_owned);
        // This layout must hold buy_yearly and prime_rate; PrimeActivityNew skips these lines, so
        // its yearly views stay null.
        buyYearlyView.setOnClickListener(v -> buy(SKU_YEARLY, "subs"));
        findViewById(R.id.prime_rate).setOnClickListener(v -> showRateDialog());

        // The last price billing gave is shown until a new answer comes.
        String price = getPreferences(MODE_PRIVATE).getString("yearly_price", null);
        // A missing or empty price shows nothing until billing answers.
        if (!TextUtils.isEmpty(price)) {
            new ActionRunnable(0, price, this).run();
        }
    }

    /** Shows the owned state instead of the buy views once the billing manager stored a purchase. */
    public void refreshPrimeState() {
        // Either flag counts as Prime.
        boolean prime = LauncherPrefs.getBooleanCustomDefault(this, "is_purchased", false)
                || LauncherPrefs.getBooleanCustomDefault(this, "is_sub_user", false);
        // INVISIBLE keeps the layout, which the carousel of the new screen measures against.
        for (View buy : new View[]{buyPrimeView, buyYearlyView}) {
            // Null-checked because the newer screen has no yearly view.
            if (buy != null) {
                buy.setVisibility(prime ? View.INVISIBLE : View.VISIBLE);
            }
        }
        if (ownedView != null) {
            ownedView.setVisibility(prime ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isWaitingForPayment() {
        return waitingForPayment;
    }

    public void buy(String sku, String type) {
        BillingManager bm = billingManager;
        // With no manager or client the tap is ignored and no timeout starts.
        if (bm == null || bm.billingClient == null) {
            return;
        }
        PurchaseCheckRunnable task = new PurchaseCheckRunnable(bm, sku, type);
        // Runs now if connected, otherwise once the connection is up.
        if (bm.initialized) {
            task.run();
        } else {
            bm.startConnection(task);
        }
        // Cleared by onPause when the payment sheet covers this screen.
        waitingForPayment = true;
        // Removed first, so repeated taps keep a single timeout, 10 s after the last tap.
        handler.removeCallbacks(paymentTimeout);
        handler.postDelayed(paymentTimeout, 10000);
    }

    private void showRateDialog() {
        // first is true while lastRateTime is still 0; both listeners get it.
        boolean first = LauncherSettingsHelper.lastRateTime == 0;
        RateDialog dialog = new RateDialog(this);
        dialog.rateListener = new RateClickListener(this, first);
        dialog.laterListener = new LaterClickListener(this, first);
        dialog.show();
    }

    @Override
    public void onBillingClientSetupFinished() {
        // Called from inside the BillingManager constructor when the client is ready at once, so
        // the queries wait until the manager is stored.
        handler.post(() -> {
            BillingManager bm = billingManager;
            if (bm == null || bm.billingClient == null) {
                return;
            }
            ArrayList subs = new ArrayList();
            subs.add(SKU_YEARLY);
            new QuerySubsRunnable(bm, subs, this).run();
            ArrayList inApp = new ArrayList();
            inApp.add(SKU_PRIME);
            new QueryDetailsRunnable(bm, inApp, this, new ArrayList(subs)).run();
        });
    }

    @Override
    public void onPurchasesUpdated(ArrayList purchases) {
        // The list is not read; state is re-read from the prefs the manager writes.
        refreshPrimeState();
    }

    @Override
    public void onSkuDetailsResponse(g result, List details) {
        // A nonzero result.a or a null list leaves the shown price as it was.
        if (result.a != 0 || details == null) {
            return;
        }
        for (Object item : details) {
            v_2 skuDetails = (v_2) item;
            // On a screen with no yearly text, the price is neither stored nor shown.
            if (SKU_YEARLY.equals(skuDetails.a()) && yearlyPlanText != null) {
                // Stored so setUpContent can show it next time before billing answers.
                getPreferences(MODE_PRIVATE).edit().putString("yearly_price", skuDetails.b.optString("price")).apply();
                // runOnUiThread runs at once on the main thread and posts otherwise, so the view
                // is updated on the main thread either way.
                runOnUiThread(new UiDispatchTask(4, this, skuDetails));
            }
        }
    }

    @Override
    public void e(g result, ArrayList details) {
        // Product details are kept by the billing manager for the purchase flow; the price shown
        // comes from the SKU details answer.
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared whenever the screen loses the foreground, including when the payment sheet
        // opens.
        waitingForPayment = false;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(failReceiver);
        unregisterReceiver(finishReceiver);
        // Drops a pending payment timeout or setup query, so none runs after destroy.
        handler.removeCallbacksAndMessages(null);
        // billingManager is set in onCreate, so it is non-null here.
        billingManager.endConnection();
        super.onDestroy();
    }
}
