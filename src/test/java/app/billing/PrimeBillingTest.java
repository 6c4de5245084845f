/*
 * Robolectric tests of the prime purchase screen. They cover no billing, a restored purchase whose
 * signature fails the check, a buy tap that shows no sheet, and a purchase check that sends the
 * fail broadcast. Test purchases and recorded analytics events are static, so tearDown clears
 * them.
 */
package app.billing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.b;
import com.android.billingclient.api.o_2;
import com.android.billingclient.api.v_2;
import com.p.ad.billing.PrimeActivity;
import com.p.launcher.setting.LauncherPrefs;
import com.umeng.analytics.MobclickAgent;
import com.welrovan.plauncher.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PrimeBillingTest {

    @After
    public void tearDown() {
        // Clears static state set by one test so the next starts empty.
        b.clearTestPurchases();
        MobclickAgent.clear();
    }

    private PrimeActivity open() {
        PrimeActivity activity = Robolectric.buildActivity(PrimeActivity.class).setup().get();
        // Runs the work setup posted to the main looper before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Either flag counts as prime, and both default to false.
     */
    private static boolean prime(PrimeActivity a) {
        return LauncherPrefs.getBooleanCustomDefault(a, "is_purchased", false)
                || LauncherPrefs.getBooleanCustomDefault(a, "is_sub_user", false);
    }

    @Test
    public void primeScreenFindsNoBillingAndStaysUnpaid() {
        PrimeActivity activity = open();
        BillingManager bm = activity.billingManager;
        // setup failed: back to idle, never initialized, nothing stored
        assertEquals(0, bm.billingClient.a);
        assertFalse(bm.initialized);
        assertFalse(prime(activity));
        assertEquals(View.VISIBLE, activity.buyPrimeView.getVisibility());
    }

    @Test
    public void restoredPurchaseIsRefusedBySignatureCheck() throws Exception {
        // One restored in-app purchase of the prime product, acknowledged, with a signature the
        // check refuses.
        b.setTestPurchases("inapp", Collections.singletonList(new o_2(
                "{\"productId\":\"oreo_p_prime_key\",\"purchaseState\":1,\"acknowledged\":true,"
                        + "\"purchaseToken\":\"tok\"}", "c2lnbmF0dXJl")));
        PrimeActivity activity = open();
        BillingManager bm = activity.billingManager;
        // The client is initialized, yet the refused purchase leaves validPurchases empty, sets no
        // flag and shows the no-prime toast.
        assertTrue(bm.initialized);
        assertTrue(bm.validPurchases.isEmpty());
        assertFalse(prime(activity));
        assertEquals(activity.getString(R.string.prime_user_no_prime), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyOpensNoSheetAndRecordsTimeout() {
        PrimeActivity activity = open();
        activity.buyPrimeView.performClick();
        // Moves the main looper ten seconds ahead so the timeout event fires without the test
        // waiting that long.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertTrue(MobclickAgent.events.contains("click_pay_not_show_gpui_10s_timeout"));
        assertFalse(prime(activity));
    }

    @Test
    public void flowAskedForFailsWithBroadcast() throws Exception {
        PrimeActivity activity = open();
        BillingManager bm = activity.billingManager;
        // Queues a v_2 built from the prime product JSON, then runs the check directly on this
        // thread. Any broadcast with the fail action passes the test.
        bm.queuedTasks.add(new v_2("{\"productId\":\"oreo_p_prime_key\"}"));
        new PurchaseCheckRunnable(bm, "oreo_p_prime_key", "inapp").run();
        boolean sent = false;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            sent |= "com.welrovan.plauncher.SEND_PURCHASE_FAIL_INTENT".equals(i.getAction());
        }
        assertTrue(sent);
    }
}
