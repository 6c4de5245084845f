/*
 * Robolectric tests for the theme and wallpaper store: tab screens, the config service, theme
 * download and apply, the My themes and My wallpapers pages, downloads with progress, the video
 * wallpaper flow and the blurred wallpaper view. Network work is pointed at a MockWebServer, and
 * files are created in the store's theme and wallpaper folders from StoreUtils.dir. Results are
 * read from shared preferences and from the broadcasts and started components that the application
 * shadow records. Work that finishes on other threads is awaited with await, which polls and idles
 * the main looper. Several tests first set static fields, such as the config URL, the prime flag
 * or the launcher singletons.
 */
package com.welrovan.theme.store;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.content.*;
import android.graphics.*;
import android.view.View;
import app.background.BackgroundTask;
import app.blur.WallpaperState;
import com.liblauncher.blur.util.BlurView;
import com.welrovan.theme.store.livewallpaper.videowallpaper.*;
import app.billing.ActionReceiver;
import app.download.ActivityHolder;
import app.progress.ProgressRegistry;
import app.ripple.WallpaperApp;
import app.store.*;
import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.welrovan.theme.store.config.WpaperConfigService;
import java.io.File;
import model.ThemeData;
import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    /**
     * The one Application whose shadow records the broadcasts, started services and started
     * activities of every component in a test.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls up to 100 times, sleeping 50 ms and then idling the main looper, about 5 s in all.
     * This lets background threads finish and their posted results run. The test fails if the
     * condition is still false at the end.
     */
    static void await(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test public void wallpaperTabsOpenLiveAndFollowTaps() {
        WallpaperTabActivity a = Robolectric.buildActivity(WallpaperTabActivity.class,
                new Intent(app, WallpaperTabActivity.class).putExtra("EXTRA_CURRENT_THEME", 1)).setup().get();
        // EXTRA_CURRENT_THEME 1 opens the pager on page 1.
        assertEquals(1, a.viewPager.getCurrentItem());
        assertEquals(View.GONE, a.wallpaper3dButton.getVisibility());
        a.tabIndicator.getChildAt(2).performClick();
        assertEquals(2, a.viewPager.getCurrentItem());
        // Opening the tabs starts the config service with the same action the next test sends it.
        assertEquals("com.kk.launcher.ACTION_GET_THEME_CONFIG", shadowOf(app).getNextStartedService().getAction());
    }

    @Test public void configServiceCachesAndBroadcasts() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"new_wallpaper_version\":5,\"latest\":[{\"name\":\"a\",\"url\":\"http://x/a.jpg\"}]}"));
        // The static CONFIG_URL is pointed at the mock server, so the service's fetch gets the
        // queued body.
        WpaperConfigService.CONFIG_URL = server.url("/c").toString();
        // startCommand(0, 1) delivers the intent with no flags and start id 1.
        Robolectric.buildService(WpaperConfigService.class, new Intent("com.kk.launcher.ACTION_GET_THEME_CONFIG")).create().startCommand(0, 1);
        // The service counts as done once serviceState is back at 0 and it has sent a broadcast.
        await(() -> WpaperConfigService.serviceState == 0 && !shadowOf(app).getBroadcastIntents().isEmpty());
        assertEquals(5, android.preference.PreferenceManager.getDefaultSharedPreferences(app).getInt("new_wallpaper_version", 0));
        // The cached config holds the single entry of the latest array served above.
        assertEquals(1, StoreUtils.list(StoreUtils.config(app).optJSONArray("latest")).size());
        server.shutdown();
    }

    @Test public void cropperApplyAsksHomeOrLock() {
        WallpaperCropperActivity a = Robolectric.buildActivity(WallpaperCropperActivity.class).setup().get();
        a.setButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test public void waveReloadsOnBroadcast() {
        app.getSharedPreferences("live_wallpaper_shared_preferences", 0).edit().putString("water_ripple_wallpaper_background_path", "/bg.png").commit();
        WallpaperApp wave = new WallpaperApp(app, 1);
        // The receiver is called directly with the change action. It is expected to mark the
        // wallpaper changed and to reread the background path from
        // live_wallpaper_shared_preferences.
        new ActionReceiver(wave, 11).onReceive(app, new Intent("action_change_wave_wallpaper"));
        assertTrue(wave.changed);
        assertEquals("/bg.png", wave.backgroundPath);
    }

    @Test public void themeSortIsStored() {
        ThemeTabActivity a = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        a.findViewById(com.welrovan.plauncher.R.id.sort_button).performClick();
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is the second sort option, and it must reach both the static sortType and
        // store_pref_file.
        shadowOf(d.getListView()).performItemClick(1);
        assertEquals(1, ThemeLatestView.sortType);
        assertEquals(1, a.getSharedPreferences("store_pref_file", 0).getInt("theme_latest_sort", 0));
    }

    /**
     * Builds the download screen for a theme marked as needing download, passing the ThemeData
     * through the theme_data extra; prime sets primeOnly.
     */
    ThemeDownloadActivity theme(boolean prime) {
        ThemeData t = new ThemeData();
        t.name = "Dark";
        t.packageName = "p.dark";
        t.needDownload = true;
        t.primeOnly = prime;
        t.downloadUrl = "http://127.0.0.1:1/t.zip";
        return Robolectric.buildActivity(ThemeDownloadActivity.class, new Intent(app, ThemeDownloadActivity.class).putExtra("theme_data", t)).setup().get();
    }

    @Test public void likeTogglesAndApplyBroadcasts() {
        ThemeDownloadActivity a = theme(false);
        a.binding.likeIcon.performClick();
        assertEquals("1", a.binding.likeCount.getText().toString());
        a.binding.likeIcon.performClick();
        assertEquals("0", a.binding.likeCount.getText().toString());
        // Sets state 2 at 100 before the click; in this state the click is expected to send the
        // apply broadcast.
        a.binding.downloadButton.setState(2, 100);
        a.binding.downloadButton.performClick();
        // The apply broadcast is expected second among those recorded, so one broadcast comes
        // before it in this test.
        assertEquals(app.getPackageName() + ".ACTION_APPLY_THEME", shadowOf(app).getBroadcastIntents().get(1).getAction());
    }

    @Test // applied from the store or the sidebar: the launcher's name stands and My themes marks the tile
    public void applyKeepsLauncherNameAndMovesMark() throws Exception {
        // The store config lists Aurora, so the sidebar theme list built below has one entry to
        // tap.
        java.nio.file.Files.write(StoreUtils.configFile(app).toPath(), "{\"themes\":[{\"name\":\"Aurora\",\"package\":\"p.aurora\"}]}".getBytes());
        // The theme package carries a _2 suffix, while the launcher is expected to store the name
        // without it.
        String gradient = "com.oro.launcher.wallpaper_adapter_gradient_samsung_2";
        com.p.launcher.LauncherStart.resetSingletons();
        com.p.launcher.LauncherStart.startLauncher();
        MineThemeView v = (MineThemeView) Robolectric.buildActivity(MineTabActivity.class).setup().get().themeTab;
        // Empty files named after the themes make them show on the My themes page, which update
        // rereads.
        new File(StoreUtils.dir("theme"), "Aurora").createNewFile();
        new File(StoreUtils.dir("theme"), gradient).createNewFile();
        v.update();
        ThemeDownloadActivity a = theme(false);
        // Both the name and the package are set to the suffixed gradient id.
        a.themeData.packageName = a.themeData.name = gradient;
        a.binding.downloadButton.setState(2, 100);
        a.binding.downloadButton.performClick();
        ShadowLooper.idleMainLooper();
        // Applying stores the name without the trailing _2, so ..._samsung_2 becomes ..._samsung.
        assertEquals("com.oro.launcher.wallpaper_adapter_gradient_samsung", com.p.launcher.theme.LauncherThemeUtil.getThemePackageName(app, false));
        // My themes still marks the tile whose package is the full suffixed id.
        assertEquals(gradient, ((ThemeData) v.mThemeDataList.get(v.adapter.appliedPosition)).packageName);
        Activity side = Robolectric.buildActivity(Activity.class).setup().get();
        // The sidebar's theme list, hosted in a plain activity. Its first child is Aurora, and
        // tapping it applies that theme.
        themelist.ThemeHost host = new themelist.ThemeHost(side, null);
        side.setContentView(host);
        host.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        v.update();
        // After the sidebar apply and a fresh update, the mark has moved to Aurora.
        assertEquals("Aurora", ((ThemeData) v.mThemeDataList.get(v.adapter.appliedPosition)).name);
    }

    @Test public void primeOnlyThemeOpensPrime() {
        ThemeDownloadActivity a = theme(true);
        // A static flag, set after the screen is built and read when the button is clicked.
        KKStoreTabHostActivity.primeUser = false;
        a.binding.downloadButton.performClick();
        assertEquals("PrimeActivity", shadowOf(app).getNextStartedActivity().getAction());
        // A non-prime user is sent to the PrimeActivity action, and the button must stay at state
        // 0.
        assertEquals(0, a.binding.downloadButton.state);
    }

    @Test public void mineUninstallDeletesTheme() throws Exception {
        MineTabActivity a = Robolectric.buildActivity(MineTabActivity.class).setup().get();
        File f = new File(StoreUtils.dir("theme"), "Blue");
        f.createNewFile();
        a.themeTab.update();
        MineThemeView v = (MineThemeView) a.themeTab;
        // Two entries after adding Blue: Blue and one entry the page shows without a file in the
        // folder.
        assertEquals(2, v.mThemeDataList.size());
        // Index 1 is Blue's row here, and uninstalling must remove both the file and the row.
        MineThemeView.uninstallTheme(v, "Blue", 1, "Blue");
        assertFalse(f.exists());
        assertEquals(1, v.mThemeDataList.size());
    }

    @Test public void mineWallpapersShowEachSavedWallpaper() throws Exception {
        MineTabActivity a = Robolectric.buildActivity(MineTabActivity.class).setup().get();
        // Page 2 of the Mine tab is the wallpaper page.
        MineWallpaperView v = (MineWallpaperView) a.pages.get(2);
        for (int i = 1; i <= 2; i++) {
            new File(StoreUtils.dir("wallpaper"), "wallpaper_" + i + ".jpg").createNewFile();
            // Each pass adds one file and sends one ACTION_WALLPAPER_SAVED broadcast. The count
            // must equal i, so each broadcast adds only the new file and lists no duplicates.
            app.sendBroadcast(new Intent(StoreUtils.ACTION_WALLPAPER_SAVED).setPackage(app.getPackageName()));
            ShadowLooper.idleMainLooper();
            assertEquals(i, v.displayList.size());
        }
    }

    @Test public void applyFromThemeScreenMovesMineMark() throws Exception {
        MineTabActivity a = Robolectric.buildActivity(MineTabActivity.class).setup().get();
        new File(StoreUtils.dir("theme"), "Blue").createNewFile();
        a.themeTab.update();
        MineThemeView v = (MineThemeView) a.themeTab;
        // Row 1 is Blue. The click starts ThemeApplyActivity, and the intent it recorded builds
        // that screen next.
        v.adapter.getView(1, null, v).performClick();
        Robolectric.buildActivity(ThemeApplyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get()
                .findViewById(com.welrovan.plauncher.R.id.apply_button).performClick();
        ShadowLooper.idleMainLooper();
        // After the idle the Mine page has taken Blue as its applied theme, although the test
        // never touched the page directly.
        assertEquals("Blue", v.mApplyThemePkg);
    }

    @Test public void pickerMoreAndLess() {
        WallpaperPickerActivity a = Robolectric.buildActivity(WallpaperPickerActivity.class).setup().get();
        a.moreButton.performClick();
        assertEquals(View.VISIBLE, a.moreList.getVisibility());
        assertEquals(View.GONE, a.mainList.getVisibility());
        // Less must undo every change More made, including the visibility of the empty view and
        // the moreShown flag.
        a.lessButton.performClick();
        assertEquals(View.VISIBLE, a.mainList.getVisibility());
        assertEquals(View.VISIBLE, a.moreButton.getVisibility());
        assertEquals(View.GONE, a.moreEmptyView.getVisibility());
        assertFalse(a.moreShown);
    }

    @Test public void downloadReportsPercent() throws Exception {
        MockWebServer server = new MockWebServer();
        // A 10-byte body, so completion means 100 percent and a 10-byte file.
        server.enqueue(new MockResponse().setBody("0123456789"));
        // Starts at -1, so the check fails if no progress call arrives.
        int[] last = {-1};
        DownloadCallback cb = new DownloadCallback() {
            public void onProgress(int p) { last[0] = p; }
            public void onDownloaded() { }
            public void onFailed() { }
        };
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File out = new File(app.getCacheDir(), "d.bin");
        // download returns true here. Progress reaches cb through the main looper, hence the idle
        // before checking.
        assertTrue(ProgressRegistry.download(server.url("/d").toString(), out, new ActivityHolder(host, cb, null)));
        ShadowLooper.idleMainLooper();
        assertEquals(100, last[0]);
        assertEquals(10, out.length());
        // Only one response was queued, and this request to another path must make download return
        // false.
        assertFalse(ProgressRegistry.download(server.url("/missing").toString(), out, new ActivityHolder(host, cb, null)));
        server.shutdown();
    }

    @Test public void downloadOfUnknownLengthShowsNoNegativePercent() throws Exception {
        MockWebServer server = new MockWebServer();
        // A chunked body in 4-byte chunks has no Content-Length, so the total size is unknown.
        server.enqueue(new MockResponse().setChunkedBody("0123456789", 4));
        // Holds the lowest progress reported. It starts at 0, so any negative report would pull it
        // below 0.
        int[] least = {0};
        DownloadCallback cb = new DownloadCallback() {
            public void onProgress(int p) { least[0] = Math.min(least[0], p); }
            public void onDownloaded() { }
            public void onFailed() { }
        };
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(ProgressRegistry.download(server.url("/u").toString(), new File(app.getCacheDir(), "u.bin"), new ActivityHolder(host, cb, null)));
        ShadowLooper.idleMainLooper();
        assertEquals(0, least[0]);
        server.shutdown();
    }

    @Test public void videoDownloadOpensLivePreview() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("mp4"));
        // The video URL points at the mock server, which serves a three-byte body.
        VideoPreviewActivity a = Robolectric.buildActivity(VideoPreviewActivity.class, new Intent(app, VideoPreviewActivity.class)
                .putExtra("video_url", server.url("/v.mp4").toString()).putExtra("video_name", "v")).setup().get();
        a.downloadButton.performClick();
        // The test treats the screen finishing as the end of the download flow.
        await(a::isFinishing);
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, i.getAction());
        // The live wallpaper chooser is opened preset to VideoWallpaperService.
        assertEquals(new ComponentName(app, VideoWallpaperService.class), i.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        server.shutdown();
    }

    /**
     * NATIVE graphics mode gives real bitmap pixels for the blur to work on.
     */
    @Test @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void blurViewRedrawsNewWallpaper() throws Exception {
        // Clears the static wallpaper state, so the view starts without any state left by another
        // test.
        WallpaperState.instance = null;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // blur_type is set to 3 through an attribute set, as XML inflation would set it.
        BlurView v = new BlurView(host, Robolectric.buildAttributeSet().addAttribute(com.welrovan.plauncher.R.attr.blur_type, "3").build());
        host.setContentView(v);
        ShadowLooper.idleMainLooper();
        v.draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // One draw clears the dirty flag, so a later dirty flag can only come from the new
        // wallpaper.
        assertFalse(v.isDirty());
        // Runs the background task on the test thread with a blank 36 by 72 bitmap. The view must
        // then turn dirty, and a blur file must appear in the app's image directory.
        new BackgroundTask(app, new PointF(36, 72), 1, Bitmap.createBitmap(36, 72, Bitmap.Config.ARGB_8888)).run();
        await(v::isDirty);
        assertTrue(new File(app.getDir("image", 0), "blur").exists());
    }
}
