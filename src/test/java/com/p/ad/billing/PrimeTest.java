/*
 * Robolectric tests for the premium purchase screens. They cover a buy tap with no billing
 * connection, a connected buy that fails, a delivered purchase that fails its signature check and
 * the finish broadcast. They also cover the rate dialog's later button, the new screen's carousel
 * and the upgrade prompt's opt-out. Test purchases are set before the activity is built, and the
 * main looper is idled so billing callbacks run. Analytics events are read from
 * MobclickAgent.events.
 */
package com.p.ad.billing;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.android.billingclient.api.*;
import com.umeng.analytics.MobclickAgent;
import com.welrovan.plauncher.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import java.util.*;
import java.util.concurrent.TimeUnit;
import app.handlers.RateDialog;

@RunWith(RobolectricTestRunner.class)
public class PrimeTest {
    /**
     * Runs after every test so that static state used here does not carry into the next test.
     */
    @After
    public void tearDown() {
        b.clearTestPurchases();
        MobclickAgent.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buyWithoutPlayOpensNoSheetAndLogsTimeout() {
        var a = Robolectric.buildActivity(PrimeActivity.class).setup().get();
        a.findViewById(R.id.buy_yearly).performClick();
        // The screen is waiting for payment right after the tap, before any purchase sheet could
        // appear.
        assertTrue(a.isWaitingForPayment());
        // Ten seconds of main-looper time is enough for the timeout to log its 10 s event.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(MobclickAgent.events.contains("click_pay_not_show_gpui_10s_timeout"));
    }

    @Test
    public void connectedBuyEndsUnpaidWithFailDialog() {
        // An empty "inapp" purchase list is set before the screen connects.
        b.setTestPurchases("inapp", new ArrayList<>());
        var a = Robolectric.buildActivity(PrimeActivity.class).setup().get();
        // Idling lets the billing setup finish before the buy tap.
        idle();
        a.findViewById(R.id.buy_prime).performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The dialog title is found by the AppCompat alert title id and must be the prime_fail
        // text.
        assertEquals(a.getString(R.string.prime_fail), ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void deliveredPurchaseIsRefusedBySignatureCheck() throws Exception {
        // The purchase has a product id and a signature that the check refuses.
        b.setTestPurchases("inapp", Collections.singletonList(new o_2("{\"productId\":\"oreo_p_prime_key\"}", "c2ln")));
        var a = Robolectric.buildActivity(PrimeActivity.class).setup().get();
        idle();
        assertEquals(a.getString(R.string.prime_user_no_prime), ShadowToast.getTextOfLatestToast());
        // Nothing is kept as valid, so the buy view stays shown.
        assertTrue(a.billingManager.validPurchases.isEmpty());
        assertTrue(a.buyPrimeView.isShown());
    }

    @Test
    public void finishBroadcastClosesScreen() {
        var a = Robolectric.buildActivity(PrimeActivity.class).setup().get();
        // The broadcast is limited to the app's own package so that only its receivers get it.
        a.sendBroadcast(new Intent("receiver_finish").setPackage(a.getPackageName()));
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void rateLaterLogsAndCloses() {
        // lastRateTime is reset to 0 before the screen is built, which is the state in which the
        // first-time "later" event is expected.
        settings.LauncherSettingsHelper.lastRateTime = 0;
        var a = Robolectric.buildActivity(PrimeActivity.class).setup().get();
        a.findViewById(R.id.prime_rate).performClick();
        RateDialog d = (RateDialog) ShadowDialog.getLatestDialog();
        d.findViewById(R.id.latter).performClick();
        assertFalse(d.isShowing());
        assertTrue(MobclickAgent.events.contains("new_rating_free_prime_first_time_p:later"));
    }

    @Test
    public void newScreenShowsCarousel() {
        var a = Robolectric.buildActivity(PrimeActivityNew.class).setup().get();
        idle();
        // There is one carousel item for each entry in the activity's images array.
        assertEquals(a.images.length, a.binding.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void upgradeStoresOptOutAndOpensPrime() {
        var a = Robolectric.buildActivity(UpgradePrimeDialogActivity.class).setup().get();
        a.noShowCheckBox.setChecked(true);
        a.findViewById(R.id.upgrade_prime).performClick();
        // The opt-out is saved in the override store under "launcher_extra_pre_name", key
        // "no_show_popup_prime", before the prime screen starts.
        assertTrue(iconstore.IconOverrideStore.getInstance(a).getBoolean("launcher_extra_pre_name", "no_show_popup_prime", false));
        assertEquals(PrimeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
