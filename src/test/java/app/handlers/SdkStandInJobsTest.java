/*
 * Robolectric tests that each drive one component alone. They cover the calendar card's permission
 * flow, tab selection and resume tracking on the wallpaper tabs, and the default adaptive icon
 * path's bounds. They also cover the stream rewinder, the news screen without an ad, a failing
 * native ad load, and the connectivity receiver telling no network from Wi-Fi.
 */
package app.handlers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;

import app.adaptiveicon.AdaptiveIconShape;
import app.background.TypedTaskRunnable;
import app.loader.StreamLoaderFactory;
import app.network2.ConnectivityReceiver;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.sdk.service.Connectivity.BroadcastReceiverStrategy;
import com.p.ad.NewsAdActivity;
import com.umeng.analytics.MobclickAgent;
import com.welrovan.sidebar.view.OSCalendarView;
import com.welrovan.theme.store.WallpaperTabActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkStandInJobsTest {

    @Test
    public void calendarCardAsksForPermissionThenOpensCalendar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OSCalendarView card = new OSCalendarView(activity);
        // Without the calendar permission, the first tap requests READ_CALENDAR and must not start
        // a view intent.
        card.performClick();
        assertEquals(Manifest.permission.READ_CALENDAR,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // a card whose context wraps the activity asks through that activity
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // Theme 0 leaves the wrapper plain; the permission request must land on the wrapped
        // activity.
        new OSCalendarView(new ContextThemeWrapper(other, 0)).performClick();
        assertEquals(Manifest.permission.READ_CALENDAR,
                shadowOf(other).getLastRequestedPermission().requestedPermissions[0]);
        // Once the permission is granted, the same card starts an ACTION_VIEW intent.
        shadowOf(activity).grantPermissions(Manifest.permission.READ_CALENDAR);
        card.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void categoriesTabOpensThirdPageAndResumeIsRecorded() {
        MobclickAgent.clear();
        WallpaperTabActivity activity = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
        // The third indicator child must move the pager to page index 2.
        activity.tabIndicator.getChildAt(2).performClick();
        assertEquals(2, activity.viewPager.getCurrentItem());
        // Expects a resume event named after the activity class.
        assertTrue(MobclickAgent.events.contains("resume:WallpaperTabActivity"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void defaultIconShapeIsDrawnInItsBox() {
        RectF bounds = new RectF();
        AdaptiveIconShape.DEFAULT.getPath().computeBounds(bounds, true);
        // The path must fill most of a 100-unit box: wider than 90 and within 0 to 100, with one
        // unit of slack on each side.
        assertTrue(bounds.width() > 90 && bounds.right <= 101 && bounds.left >= -1);
    }

    @Test
    public void streamRewinderHandsDataBack() throws Exception {
        Object data = new Object();
        // build with data and then rewindAndGet must give back the very same object.
        assertSame(data, new StreamLoaderFactory(1).build(data).rewindAndGet());
    }

    @Test
    public void newsScreenShowsErrorWithoutAd() {
        NewsAdActivity activity = Robolectric.buildActivity(NewsAdActivity.class).setup().get();
        // Idling runs posted work first; without an ad the error view shows and the ad view is
        // INVISIBLE, not GONE.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.errorView.getVisibility());
        assertEquals(View.INVISIBLE, activity.adView.getVisibility());
    }

    @Test
    public void nativeAdLoadFailsAtOnce() {
        List<String> errors = new ArrayList<>();
        LevelPlayNativeAd ad = new LevelPlayNativeAd();
        ad.c = new LevelPlayNativeAd.Listener() {
            public void onAdLoadFailed(LevelPlayNativeAd a, String error) { errors.add(error); }
            public void onAdImpression(LevelPlayNativeAd a, AdInfo info) { }
        };
        // Running the task directly must report the init failure to the listener at once and leave
        // ad.d null.
        new TypedTaskRunnable(ad, 8).run();
        assertEquals("Native Ad: init() has failed", errors.get(0));
        assertNull(ad.d);
    }

    @Test
    public void connectivityReceiverTellsNoneFromWifi() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> seen = new ArrayList<>();
        BroadcastReceiverStrategy strategy = new BroadcastReceiverStrategy();
        // The no-argument a records no network, and the two-argument a records the reported type.
        strategy.a = new BroadcastReceiverStrategy.Listener() {
            public void a() { seen.add("none"); }
            public void a(String type, JSONObject info) { seen.add(type); }
        };
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        ConnectivityReceiver receiver = new ConnectivityReceiver(strategy);
        // No active network must call the no-argument form; a connected Wi-Fi network must then
        // report wifi, in that order.
        shadowOf(cm).setActiveNetworkInfo(null);
        receiver.onReceive(context, new Intent());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(context, new Intent());
        assertEquals(List.of("none", "wifi"), seen);
    }
}
