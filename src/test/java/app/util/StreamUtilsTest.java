/*
 * Robolectric tests for several small app helpers: where the video wallpaper settings are stored,
 * the parameters the recommend refresh posts, the order of background work, custom icon titles,
 * the theme-apply broadcast, theme like state and top-site taps. Each test sets its inputs through
 * the public static helpers. It then reads the result back from shared preferences, a mock HTTP
 * server, the shadow application's broadcast and activity records, or the objects themselves.
 */
package app.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import app.adapter.ThemeAdapter;
import app.files.FileUtils;
import app.resource2.CustomIconManager;
import com.welrovan.theme.ThemeSettings;
import iconstore.IconOverrideStore;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import themeutil.ThemeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
// A plain application: the launcher's start-up refresh would reach the real recommend host
@Config(application = Application.class)
public class StreamUtilsTest {
    /**
     * Set once per test instance, because JUnit builds a new instance for each test method, so it
     * holds the application Robolectric prepared for that test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void videoWallpaperSettingsAreWhereTheEngineReads() {
        StreamUtils.saveWallpaperPath(app, "/sdcard/v.mp4");
        StreamUtils.saveVideoName(app, "sea");
        StreamUtils.saveWallpaperSetting(app, true);
        // The path and the name are both read from the named file "video_path_name", not from the
        // default preferences, so storing them anywhere else fails here.
        assertEquals("/sdcard/v.mp4", app.getSharedPreferences("video_path_name", 4).getString("video_path", null));
        assertEquals("sea", app.getSharedPreferences("video_path_name", 4).getString("video_name", null));
        // Unlike the other two settings, the voice flag is expected in the default shared
        // preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("wallpaper_has_voice", false));
    }

    @Test
    public void recommendRefreshPostsItsParameters() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("[]"));
            // Replacing the static URL makes the refresh post to the mock server instead of the
            // configured host.
            StreamUtils.RECOMMEND_URL = server.url("/config.php").toString();
            // This is the value the posted body must carry as gaid.
            util.FirstRunHelper.value = "gaid-1";
            // run() is called directly, and takeRequest below waits up to five seconds, so the
            // post may happen on this thread or on another.
            new androidx.profileinstaller.StartupTask(app, 2).run();
            // takeRequest gives null when nothing arrives within five seconds, and getBody() then
            // throws, which fails the test.
            String body = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
            // The whole form body is passed as the failure message, so a missing parameter shows
            // exactly what was posted.
            assertTrue(body, body.contains("placement_id=recommend") && body.contains("gaid=gaid-1"));
        }
    }

    @Test
    public void backgroundWorkRunsInOrder() throws Exception {
        List<Integer> order = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        // The two adds and the latch task are queued in that order, so when await returns both
        // adds have run if the runner keeps queue order, and the list must read [1, 2].
        s4.BackgroundTaskRunner.execute(() -> order.add(1));
        s4.BackgroundTaskRunner.execute(() -> order.add(2));
        s4.BackgroundTaskRunner.execute(done::countDown);
        // await returns false after five seconds if the last task never ran, so the test fails
        // instead of hanging.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of(1, 2), order);
    }

    @Test
    public void editedIconTitleIsKeptAndReset() {
        // The key comes from CustomIconManager itself, so the test follows whatever format
        // buildKey produces.
        String key = CustomIconManager.buildKey("com.a", "com.a.Main");
        IconOverrideStore.get(app).putString("change_icon", key, "Mail");
        // A fresh manager is built for each lookup, so each read reflects what the store holds at
        // that moment.
        assertEquals("Mail", new CustomIconManager(app).getCustomIcon("com.a", "com.a.Main"));
        IconOverrideStore.get(app).remove("change_icon", key);
        // After the removal the lookup returns null, not an empty string and not the old title.
        assertNull(new CustomIconManager(app).getCustomIcon("com.a", "com.a.Main"));
    }

    @Test
    public void applyingAThemeBroadcastsItsPackage() {
        ThemeUtil.applyTheme(app, "com.theme.blue");
        // get(0) is the earliest broadcast the shadow application recorded.
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        // The action carries the running package name as its prefix, so it matches the package of
        // whichever build runs the test.
        assertEquals(app.getPackageName() + ".ACTION_APPLY_THEME", sent.getAction());
        assertEquals("com.theme.blue", sent.getStringExtra("EXTRA_THEME_PKG"));
    }

    @Test
    public void likeStateSurvives() {
        ThemeSettings.setThemeLikeNum(app, 6, "blue");
        ThemeSettings.setThemeIsLike(app, "blue", true);
        // 5 is only the default passed to the getter; 6 was saved for "blue", so 6 comes back.
        assertEquals(6, ThemeSettings.getThemeLikeNum(app, 5, "blue"));
        assertTrue(ThemeSettings.getThemeIsLike(app, "blue"));
        // "red" was never set, so its flag falls back to false.
        assertFalse(ThemeSettings.getThemeIsLike(app, "red"));
    }

    @Test
    public void topSiteTapOpensBrowser() {
        // A one-item JSON list whose url starts with "//" and has no scheme.
        FileUtils.saveText(app, "[{\"name\":\"News\",\"url\":\"//news.example/\",\"icon\":\"\"}]", "TopSites.txt");
        ThemeAdapter adapter = new ThemeAdapter(app);
        // The items come from the file read back, so saving, reading and parsing are checked
        // together.
        adapter.items = FileUtils.parseTopSites(FileUtils.readText(FileUtils.getFile(app, "TopSites.txt")));
        // Text that is not JSON yields an empty list, not an exception.
        assertTrue(FileUtils.parseList("not json").isEmpty());
        FrameLayout parent = new FrameLayout(app);
        // The holder is created and bound by hand without a layout pass, so position 0 is the News
        // entry.
        ThemeAdapter.Holder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.performClick();
        // The browser start may be posted to the main looper, so the looper is drained before the
        // started activity is read.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://news.example/", started.getDataString());
    }
}
