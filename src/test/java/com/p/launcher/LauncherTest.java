package com.p.launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.*;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.*;

import android.graphics.drawable.ColorDrawable;

import androidx.recyclerview.widget.RecyclerView;

import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.liblauncher.blur.util.BlurView;

import com.p.launcher.welcomeguide.LauncherLoadingTermsView;
import com.p.launcher.welcomeguide.ThemeSelectFragment;
import com.p.launcher.widget.custom.ComposeClockWeatherWidgetView;
import com.example.search.SearchActivity;
import com.welrovan.plauncher.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.util.ArrayList;

import settings.LauncherSettingsHelper;

@RunWith(RobolectricTestRunner.class)

public class LauncherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // Process singletons hold the previous test's application
    @Before
    public void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{LauncherAppState.class, com.p.launcher.compat.LauncherAppsCompat.class,
                app.favorite.FavoriteStore.class, app.blur.WallpaperState.class, iconstore.IconOverrideStore.class,
                app.resource2.CustomIconManager.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c) { f.setAccessible(true); f.set(null, null); }
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(LauncherModel.sWorker.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void drainBackground() throws InterruptedException {
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        s4.BackgroundTaskRunner.execute(done::countDown);
        assertTrue(done.await(5, java.util.concurrent.TimeUnit.SECONDS));
    }

    private static ArrayList<String> labels(Launcher l) {
        ArrayList<String> labels = new ArrayList<>();
        for (View v : l.mWorkspace.getAllItemViews()) if (v instanceof BubbleTextView) labels.add(((BubbleTextView) v).getText().toString());
        return labels;
    }

    private static BubbleTextView icon(Launcher l, String label) {
        return (BubbleTextView) l.mWorkspace.getAllItemViews().stream()
                .filter(v -> v instanceof BubbleTextView && label.contentEquals(((BubbleTextView) v).getText())).findFirst().get();
    }

    private void applyTheme(String themePackage) throws InterruptedException {
        app.sendBroadcast(new Intent("com.welrovan.plauncher.ACTION_APPLY_THEME").setPackage(app.getPackageName())
                .putExtra("EXTRA_THEME_PKG", themePackage));
        idle();
        drainBackground();
        drainBackground();
        idle();
    }

    // Robolectric's WallpaperManager has no getDrawable(); this one gives the wallpaper last set
    @Implements(android.app.WallpaperManager.class)
    public static class WallpaperDrawable extends ShadowWallpaperManager {
        @Implementation
        protected android.graphics.drawable.Drawable getDrawable() {
            Bitmap bitmap = getBitmap(android.app.WallpaperManager.FLAG_SYSTEM);
            return bitmap == null ? null : new android.graphics.drawable.BitmapDrawable(bitmap);
        }
    }

    private Cursor row(long id) {
        Cursor c = app.getContentResolver().query(LauncherSettings$Favorites.getContentUri(id), null, null, null, null);
        assertTrue(c.moveToFirst());
        return c;
    }

    @Test
    public void homeShowsInstalledAppsAndStartsTappedOne() throws Exception {
        LauncherStart.installApps();
        Launcher l = LauncherStart.startLauncher();
        assertEquals("[Camera, Mail, Maps, Notes]", labels(l).toString());
        assertEquals(4, l.mAppsView.mApps.getApps().size());
        icon(l, "Mail").performClick();
        assertEquals("com.example.mail", shadowOf(l).getNextStartedActivity().getComponent().getPackageName());
        l.findViewById(R.id.search_bar).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void removedAppLeavesDesktopAndTable() throws Exception {
        LauncherStart.installApps();
        Launcher l = LauncherStart.startLauncher();
        long id = ((ItemInfo) icon(l, "Maps").getTag()).id;
        LauncherAppState.getInstance(app).getModel().onPackageRemoved("com.example.maps", Process.myUserHandle());
        idle();
        assertFalse(labels(l).contains("Maps"));
        assertEquals(3, l.mAppsView.mApps.getApps().size());
        assertFalse(app.getContentResolver().query(LauncherSettings$Favorites.getContentUri(id), null, null, null, null).moveToFirst());
        // Uninstall result: gone only when the package is not installed
        boolean[] gone = new boolean[2];
        new Launcher$44(l, new ComponentName("com.example.none", "A"), Process.myUserHandle(), s -> gone[0] = s).run();
        new Launcher$44(l, new ComponentName("com.example.mail", "A"), Process.myUserHandle(), s -> gone[1] = s).run();
        assertTrue(gone[0]);
        assertFalse(gone[1]);
    }

    @Test
    public void restoredWidgetMovesToNewId() {
        ContentValues v = new ContentValues();
        v.put("itemType", 4);
        v.put("appWidgetId", 7);
        v.put("restored", 1);
        long id = Long.parseLong(app.getContentResolver().insert(LauncherSettings$Favorites.CONTENT_URI, v).getLastPathSegment());
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_HOST_RESTORED).setPackage(app.getPackageName())
                .putExtra(AppWidgetManager.EXTRA_HOST_ID, 1055)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OLD_IDS, new int[]{7})
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{9}));
        idle();
        Cursor c = row(id);
        assertEquals(9, c.getInt(c.getColumnIndex("appWidgetId")));
        assertEquals(2, c.getInt(c.getColumnIndex("restored")));
    }

    @Test
    public void themeApplySetsClockStyleAndAnnouncesEnd() throws Exception {
        Launcher l = LauncherStart.startLauncher();
        app.sendBroadcast(new Intent("com.welrovan.plauncher.ACTION_APPLY_THEME").setPackage(app.getPackageName())
                .putExtra("EXTRA_THEME_PKG", "com.oro.launcher.wallpaper_adapter_samsung"));
        idle();
        assertEquals("compose_clock_1", LauncherSettingsHelper.getWidgetType(app, 1, ""));
        // The theme's wallpaper is set on the background runner, behind the task that asks for it
        drainBackground();
        drainBackground();
        assertNotNull(shadowOf(android.app.WallpaperManager.getInstance(app)).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM));
        boolean finished = false;
        for (Intent i : shadowOf(app).getBroadcastIntents()) finished |= (app.getPackageName() + "_THEME_APPLY_FINISH_ACTION").equals(i.getAction());
        assertTrue(finished);
    }

    @Test
    public void editedIconIsRedrawnAndSaved() throws Exception {
        LauncherStart.installApps();
        Launcher l = LauncherStart.startLauncher();
        long id = ((ItemInfo) icon(l, "Mail").getTag()).id;
        app.sendBroadcast(new Intent("_editinfo_action").setPackage(app.getPackageName()).putExtra("icon_id", id)
                .putExtra("icon_title", "Post").putExtra("icon_bitmap", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
                .putExtra("component_name", new ComponentName("com.example.mail", "com.example.mail.Main"))
                .putExtra("isApplyInDrawer", true));
        idle();
        assertTrue(labels(l).contains("Post"));
        ViewGroup drawerGrid = (ViewGroup) l.mAppsView.mAppsCustomizePagedView.getChildAt(0);
        assertEquals("Post", ((BubbleTextView) drawerGrid.getChildAt(3)).getText().toString());
        Cursor c = row(id);
        assertEquals("Post", c.getString(c.getColumnIndex("title")));
        assertEquals(1, c.getInt(c.getColumnIndex("itemType")));
        assertEquals(0, c.getInt(c.getColumnIndex("appWidgetId")));
    }

    @Test // a wallpaper adapter theme tints from its own wallpaper; another theme takes the tint off
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = WallpaperDrawable.class)
    public void adapterThemeTintsFromItsWallpaper() throws Exception {
        Launcher l = LauncherStart.startLauncher();
        applyTheme("com.oro.launcher.wallpaper_adapter_samsung");
        int tint = Launcher.getColorAdapterInfo(l).mPrimaryTone88;
        assertNotEquals(0, tint);
        assertEquals(0xE0000000 | tint & 0xFFFFFF, ((ColorDrawable) l.mAppsView.getBackground()).getColor());
        applyTheme("com.example.plain");
        assertEquals(0xE0202020, ((ColorDrawable) l.mAppsView.getBackground()).getColor());
    }

    @Test // "Circle" chosen in the icon shape screen: a square icon on the desktop loses its corners
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chosenIconShapeClipsDesktopIcons() throws Exception {
        LauncherStart.installApps();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(new ComponentName("com.example.mail", "com.example.mail.Main")).icon = 0x7f010001;
        pm.addDrawableResolution("com.example.mail", 0x7f010001, new ColorDrawable(0xFFFF0000));
        Launcher l = LauncherStart.startLauncher();
        IconShapeSettingActivity a = Robolectric.buildActivity(IconShapeSettingActivity.class).setup().get();
        RecyclerView grid = a.findViewById(R.id.shape_grid);
        RecyclerView.ViewHolder h = grid.getAdapter().onCreateViewHolder(grid, 0);
        grid.getAdapter().onBindViewHolder(h, 2);
        assertEquals("Circle", ((android.widget.TextView) h.itemView.findViewById(R.id.shape_name)).getText().toString());
        h.itemView.performClick();
        idle();
        Bitmap shown = ((ShortcutInfo) icon(l, "Mail").getTag()).iconBitmap;
        assertEquals(0, shown.getPixel(0, 0));
        assertEquals(0xFFFF0000, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test // the dock is the blurred wallpaper, shaped by the theme at start and on apply
    public void dockBlursInThemeShape() throws Exception {
        LauncherSettingsHelper.setDockShape(app, 1);
        Launcher l = LauncherStart.startLauncher();
        BlurView dock = l.findViewById(R.id.hotseat);
        assertEquals(1, dock.blurDrawable.blurType);
        assertTrue(dock.blurDrawable.dockBlur);
        assertTrue(dock.blurDrawable.cornerRadius > 0);
        applyTheme("com.oro.launcher.wallpaper_adapter_samsung");
        assertEquals(0f, dock.blurDrawable.cornerRadius, 0f);
    }

    @Test // a drawer app's saved icon is read back from its file when the launcher starts again
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void savedCustomIconShowsAfterRestart() throws Exception {
        LauncherStart.installApps();
        Launcher l = LauncherStart.startLauncher();
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xFFFF0000);
        app.sendBroadcast(new Intent("_editinfo_action").setPackage(app.getPackageName()).putExtra("icon_id", -1L)
                .putExtra("icon_title", "Post").putExtra("icon_bitmap", red)
                .putExtra("component_name", new ComponentName("com.example.mail", "com.example.mail.Main")));
        idle();
        resetSingletons();
        l = LauncherStart.startLauncher();
        Bitmap shown = ((ShortcutInfo) icon(l, "Post").getTag()).iconBitmap;
        assertEquals(0xFFFF0000, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void darkerOverlayFollowsPreference() {
        Launcher l = LauncherStart.startLauncher();
        View overlay = l.findViewById(R.id.desktop_darker_overlay);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_desktop_darker_overlay_enable", true).commit();
        app.sendBroadcast(new Intent("action_change_desktop_darker_overlay_opacity").setPackage(app.getPackageName()));
        idle();
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }

    @Test
    public void firstRunShowsTermsThenThemeStep() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_first_run_welcome", true).commit();
        Launcher l = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals(View.GONE, l.mDragLayer.getVisibility());
        LauncherLoadingTermsView.handleRippleComplete((LauncherLoadingTermsView) ((ViewGroup) l.mDragLayer.getParent()).getChildAt(1));
        idle();
        assertTrue(l.getSupportFragmentManager().findFragmentById(R.id.welcome_guide) instanceof ThemeSelectFragment);
    }

    @Test // G5 J15: a launched app shows in the drawer's recent row
    public void launchedAppJoinsRecentRow() throws Exception {
        LauncherStart.installApps();
        Launcher l = LauncherStart.startLauncher();
        icon(l, "Notes").performClick();
        drainBackground();
        idle();
        ViewGroup recent = (ViewGroup) ((ViewGroup) l.mAppsView.getChildAt(0)).getChildAt(0);
        assertEquals(1, recent.getChildCount());
        assertEquals("Notes", ((BubbleTextView) recent.getChildAt(0)).getText().toString());
    }

    @Test // J8: the clock style sheet stores the tapped style and restyles the widget's clock
    public void clockStyleSheetStoresStyle() throws Exception {
        LauncherStart.installApps();
        Launcher l = LauncherStart.startLauncher();
        ViewGroup widget = (ViewGroup) l.mWorkspace.getAllItemViews().stream().filter(v -> v instanceof ComposeClockWeatherWidgetView).findFirst().get();
        android.widget.TextView clock = (android.widget.TextView) ((ViewGroup) widget.getChildAt(1)).getChildAt(0);
        clock.performLongClick();
        idle();
        RecyclerView list = (RecyclerView) l.getSupportFragmentManager().findFragmentByTag("clock_style").getView();
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.onCreateViewHolder(list, 0);
        a.onBindViewHolder(h, 2);
        h.itemView.performClick();
        assertEquals("compose_clock_3", LauncherSettingsHelper.getWidgetType(app, 1, ""));
        assertEquals(0xFF80DEEA, clock.getCurrentTextColor());
    }
}
