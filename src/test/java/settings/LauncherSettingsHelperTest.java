/*
 * Runs Robolectric tests on LauncherSettingsHelper and the app classes around it: purchase
 * signature refusal, weather loading from a mock HTTP server, pinyin indexing of labels, usage
 * tracking against the shadow UsageStatsManager, usage ordering and equality, the rate tap's time
 * stamp and the eye-protection end-time preference. The test instance doubles as an EventBus
 * subscriber, collecting the StatusMessages a usage refresh posts while it is registered.
 */
package settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import app.billing.RateClickListener;
import app.index.ChineseIndexer;
import app.usage.PackageUsageStat;
import app.usage.UsageComparator;
import app.usage.UsageTracker;
import messages.StatusMessage;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// A plain application: the launcher's start-up refresh would reach the real recommend host
@Config(application = Application.class)
public class LauncherSettingsHelperTest {
    /**
     * The Robolectric application context; tests configure shadows of its system services and its
     * default preferences.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance per test, so this list holds only messages posted during the
     * current test.
     */
    private final List<StatusMessage> messages = new ArrayList<>();

    /**
     * Called only while this instance is registered on the default bus.
     */
    @Subscribe
    public void onStatus(StatusMessage m) {
        messages.add(m);
    }

    @Test
    public void everyPurchaseSignatureIsRefused() throws Exception {
        // Both a well-formed purchase JSON with a non-empty signature and two empty strings are
        // expected to be refused.
        assertFalse(LauncherSettingsHelper.verifyPurchase("{\"orderId\":\"GPA.1\",\"purchaseState\":0}", "c2lnbmF0dXJl"));
        assertFalse(LauncherSettingsHelper.verifyPurchase("", ""));
    }

    @Test
    public void weatherIsLoadedAndBadAnswersFail() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The server answers in enqueue order: the first request gets this JSON, the second
            // gets a 500.
            server.enqueue(new MockResponse().setBody("{\"locationName\":\"Oslo\",\"locationId\":\"1\",\"temperature\":\"7\",\"condition\":\"rain\"}"));
            server.enqueue(new MockResponse().setResponseCode(500));
            assertEquals("7", LauncherSettingsHelper.loadWeather(server.url("/w?q=Oslo").toString()).temperature);
            // A 500 answer is expected to yield null, not an exception.
            assertNull(LauncherSettingsHelper.loadWeather(server.url("/w").toString()));
        }
    }

    @Test
    public void chineseLabelsAreFiledUnderPinyin() {
        ChineseIndexer indexer = new ChineseIndexer();
        assertEquals("z", indexer.getSectionName("中国银行"));
        // Latin characters stay as they are, and each Chinese character becomes its own
        // space-separated pinyin syllable.
        assertEquals("QQ yin yue", indexer.getSortKey("QQ音乐"));
    }

    @Test
    public void usageWithoutDataPostsStatus() {
        EventBus.getDefault().register(this);
        try {
            new UsageTracker(ctx).refresh(0);
        } finally {
            // Unregistering in finally keeps a throwing refresh from leaving this instance
            // subscribed for later tests.
            EventBus.getDefault().unregister(this);
        }
        // With no events or stats in the shadow service, the first posted status is expected to
        // carry code 1.
        assertFalse(messages.isEmpty());
        assertEquals(1, messages.get(0).code);
    }

    @Test // events with no foreground ones beside today's stats: the app is listed with no session
    public void usageWithoutForegroundEventsListsStats() {
        long now = System.currentTimeMillis();
        ShadowUsageStatsManager usage = shadowOf(ctx.getSystemService(UsageStatsManager.class));
        // SCREEN_INTERACTIVE is not a foreground event, so the tracker sees an event but no
        // session starts.
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage("com.example.mail").setClass("Main")
                .setTimeStamp(now - 1000).setEventType(UsageEvents.Event.SCREEN_INTERACTIVE).build());
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.example.mail").setFirstTimeStamp(now - 2000).setLastTimeStamp(now - 1000).setTotalTimeInForeground(1000).build());
        UsageTracker tracker = new UsageTracker(ctx);
        tracker.refresh(0);
        assertEquals(1, tracker.getSortedUsage().size());
        // Listed from the stats alone, so its session count stays 0.
        assertEquals(0, ((PackageUsageStat) tracker.getSortedUsage().get(0)).count);
    }

    @Test // longest first, however far apart; one stat per package whatever its time
    public void usageIsSortedByTimeAndKeyedByPackage() {
        ArrayList<PackageUsageStat> stats = new ArrayList<>();
        stats.add(new PackageUsageStat(1, 1000L, "a"));
        // The time gap of 2_999_999_000 is above Integer.MAX_VALUE, so a comparator that cast the
        // difference to int would flip the order.
        stats.add(new PackageUsageStat(1, 3_000_000_000L, "b"));
        stats.sort(new UsageComparator(0));
        assertEquals("b", stats.get(0).packageName);
        HashSet<PackageUsageStat> set = new HashSet<>(stats);
        // Equality and hash go by package name alone: a different count and time still match "a".
        assertTrue(set.contains(new PackageUsageStat(0, 5L, "a")));
    }

    @Test
    public void rateTapStampsTheTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null view is passed, so the listener is expected to stamp lastRateTime without
        // touching it.
        new RateClickListener(activity, true).onClick(null);
        assertTrue(System.currentTimeMillis() - LauncherSettingsHelper.lastRateTime < 5000);
    }

    @Test
    public void eyeProtectionEndTimeDefaultsAndFollowsPicker() {
        assertEquals("07:00", LauncherSettingsHelper.getScheduleTime(ctx));
        // commit writes synchronously, so the next read sees "06:05".
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("pref_protection_end_time", "06:05").commit();
        assertEquals("06:05", LauncherSettingsHelper.getScheduleTime(ctx));
    }
}
