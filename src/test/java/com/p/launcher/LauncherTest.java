/*
 * Robolectric tests for the launcher home screen end to end. They cover installed apps on the
 * desktop and in the drawer, package removal, the desktop menu entries, icon edit and reset,
 * widget restore and the widget menu, and theme apply with wallpaper, tint and dock shape. They
 * also cover icon shape clipping, folders, dimming, notification access, hidden apps, screen time
 * and the first-run guide. Every test starts with resetSingletons; most install apps and start the
 * launcher through LauncherStart. Each then acts through views, broadcasts or the favorites
 * provider. Before checking views, preferences or rows, it drains the main looper, the model
 * worker looper and the background runner as needed.
 */
package com.p.launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.appwidget.AppWidgetManager;
import android.content.*;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.*;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.ListView;

import android.graphics.drawable.ColorDrawable;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import app.freestyle.FreeStyleWidgetView;
import com.liblauncher.freestyle.FreeStyleSelectStyleActivity;
import com.example.application.usetime.UseTimeActivity;
import com.example.application.usetime.View.AnnularView;
import com.p.launcher.notification.NotificationListener;
import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.liblauncher.blur.util.BlurView;
import com.p.launcher.welcomeguide.LauncherLoadingTermsView;
import com.p.launcher.welcomeguide.ThemeSelectFragment;
import com.p.launcher.widget.custom.ComposeClockWeatherWidgetView;
import com.example.search.SearchActivity;
import com.welrovan.editlib.EditInfoActivity;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.plauncher.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;

import settings.LauncherSettingsHelper;

@RunWith(RobolectricTestRunner.class)

public class LauncherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetSingletons() throws Exception {
        // Runs before every test so that singletons built against an earlier test's application
        // are dropped.
        LauncherStart.resetSingletons();
    }

    private static void idle() {
        // Main, then worker, then main again: main-thread work can queue model work, and the model
        // posts its results back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(LauncherModel.sWorker.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void drainBackground() throws InterruptedException {
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        // Queues a task behind all work already handed to the runner; when it counts down, earlier
        // tasks have run if the runner keeps queue order.
        s4.BackgroundTaskRunner.execute(done::countDown);
        assertTrue(done.await(5, java.util.concurrent.TimeUnit.SECONDS));
    }

    // Waits for the work a screen does on its own thread
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of idling plus a 20 ms sleep, about five seconds, for work running on
        // another thread.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a timeout fails the test instead of letting it go
        // on.
        assertTrue(done.getAsBoolean());
    }

    private static ArrayList<String> labels(Launcher l) {
        ArrayList<String> labels = new ArrayList<>();
        // Labels come out in the order getAllItemViews returns them.
        for (View v : l.mWorkspace.getAllItemViews()) if (v instanceof BubbleTextView) labels.add(((BubbleTextView) v).getText().toString());
        return labels;
    }

    private static BubbleTextView icon(Launcher l, String label) {
        // get() throws NoSuchElementException when no desktop icon has that label; contentEquals
        // compares the text as it is.
        return (BubbleTextView) l.mWorkspace.getAllItemViews().stream()
                .filter(v -> v instanceof BubbleTextView && label.contentEquals(((BubbleTextView) v).getText())).findFirst().get();
    }

    private void applyTheme(String themePackage) throws InterruptedException {
        // The same broadcast the theme apply uses, limited to this package.
        app.sendBroadcast(new Intent("com.welrovan.plauncher.ACTION_APPLY_THEME").setPackage(app.getPackageName())
                .putExtra("EXTRA_THEME_PKG", themePackage));
        // The apply touches the main looper, the worker and the background runner; two drains
        // cover a runner task that queues another one.
        idle();
        drainBackground();
        drainBackground();
        idle();
    }

    // Robolectric's WallpaperManager has no getDrawable(); this one gives the wallpaper last set
    @Implements(android.app.WallpaperManager.class)
    public static class WallpaperDrawable extends ShadowWallpaperManager {
        /**
         * Returns null when no system wallpaper has been set, otherwise the last bitmap set,
         * wrapped as a drawable.
         */
        @Implementation
        protected android.graphics.drawable.Drawable getDrawable() {
            Bitmap bitmap = getBitmap(android.app.WallpaperManager.FLAG_SYSTEM);
            return bitmap == null ? null : new android.graphics.drawable.BitmapDrawable(bitmap);
        }
    }

    private Cursor row(long id) {
        // Queries one favorites row by id; the moveToFirst assertion fails the test when the row
        // is missing.
        Cursor c = app.getContentResolver().query(LauncherSettings$Favorites.getContentUri(id), null, null, null, null);
        assertTrue(c.moveToFirst());
        return c;
    }

    @Test
    public void homeShowsInstalledAppsAndStartsTappedOne() throws Exception {
        LauncherStart.installApps();
        Launcher l = LauncherStart.startLauncher();
        // The apps were installed as Mail, Maps, Camera, Notes, yet the desktop lists them by
        // label, and all four are in the drawer.
        assertEquals("[Camera, Mail, Maps, Notes]", labels(l).toString());
        assertEquals(4, l.mAppsView.mApps.getApps().size());
        icon(l, "Mail").performClick();
        // Tapping the icon starts an activity in the app's own package.
        assertEquals("com.example.mail", shadowOf(l).getNextStartedActivity().getComponent().getPackageName());
        l.findViewById(R.id.search_bar).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void removedAppLeavesDesktopAndTable() throws Exception {
        LauncherStart.installApps();
        Launcher l = LauncherStart.startLauncher();
        // The favorites id is taken from the icon's tag before the removal, so the row can still
        // be looked up afterwards.
        long id = ((ItemInfo) icon(l, "Maps").getTag()).id;
        LauncherAppState.getInstance(app).getModel().onPackageRemoved("com.example.maps", Process.myUserHandle());
        idle();
        assertFalse(labels(l).contains("Maps"));
        assertEquals(3, l.mAppsView.mApps.getApps().size());
        // The removed app's row is also gone from the provider.
        assertFalse(app.getContentResolver().query(LauncherSettings$Favorites.getContentUri(id), null, null, null, null).moveToFirst());
        // Uninstall result: gone only when the package is not installed
        boolean[] gone = new boolean[2];
        // Launcher$44 reports true for com.example.none, which was never installed, and false for
        // com.example.mail, which still is.
        new Launcher$44(l, new ComponentName("com.example.none", "A"), Process.myUserHandle(), s -> gone[0] = s).run();
        new Launcher$44(l, new ComponentName("com.example.mail", "A"), Process.myUserHandle(), s -> gone[1] = s).run();
        assertTrue(gone[0]);
        assertFalse(gone[1]);
    }

    @Test // the desktop menu opens the theme store; Edit on an icon opens the editor, whose Save renames it
    public void desktopMenuAndIconEdit() throws Exception {
        LauncherStart.installApps();
        Launcher l = LauncherStart.startLauncher();
        // A long press on the empty desktop opens the menu dialog, whose item 0 opens the theme
        // store.
        l.mWorkspace.performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(KKStoreTabHostActivity.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
        // The long press starts a drag that shows the drop target bar; its third child is the Edit
        // target.
        icon(l, "Mail").performLongClick();
        ((ViewGroup) l.findViewById(R.id.drop_target_bar)).getChildAt(2).performClick();
        // The editor is built from the intent the Edit target started, so it gets that icon's
        // extras.
        EditInfoActivity editor = Robolectric.buildActivity(EditInfoActivity.class, shadowOf(l).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.edit_title)).setText("Post");
        editor.findViewById(R.id.edit_save).performClick();
        // Idling lets the saved title reach the desktop icon.
        idle();
        assertTrue(labels(l).contains("Post"));
    }

    @Test
    public void restoredWidgetMovesToNewId() {
        ContentValues v = new ContentValues();
        // A row with itemType 4, appWidgetId 7 and restored 1 is inserted directly; its id is the
        // last segment of the returned URI.
        v.put("itemType", 4);
        v.put("appWidgetId", 7);
        v.put("restored", 1);
        long id = Long.parseLong(app.getContentResolver().insert(LauncherSettings$Favorites.CONTENT_URI, v).getLastPathSegment());
        // For host id 1055, old id 7 is mapped to new id 9; the row must end up with appWidgetId 9
        // and restored 2.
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
        // No apps are installed, because the theme apply does not need any desktop icons.
        Launcher l = LauncherStart.startLauncher();
        app.sendBroadcast(new Intent("com.welrovan.plauncher.ACTION_APPLY_THEME").setPackage(app.getPackageName())
                .putExtra("EXTRA_THEME_PKG", "com.oro.launcher.wallpaper_adapter_samsung"));
        idle();
        // The theme sets the widget type stored under 1 to "compose_clock_1"; the empty string is
        // only the getter's default.
        assertEquals("compose_clock_1", LauncherSettingsHelper.getWidgetType(app, 1, ""));
        // The theme's wallpaper is set on the background runner, behind the task that asks for it
        drainBackground();
        drainBackground();
        assertNotNull(shadowOf(android.app.WallpaperManager.getInstance(app)).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM));
        boolean finished = false;
        // All recorded broadcasts are scanned for the package-prefixed finish action, because it
        // need not be the last one sent.
        for (Intent i : shadowOf(app).getBroadcastIntents()) finished |= (app.getPackageName() + "_THEME_APPLY_FINISH_ACTION").equals(i.getAction());
        assertTrue(finished);
    }

    @Test
    public void editedIconIsRedrawnAndSaved() throws Exception {
        LauncherStart.installApps();
        Launcher l = LauncherStart.startLauncher();
        long id = ((ItemInfo) icon(l, "Mail").getTag()).id;
        // The edit carries the row id, the new title, an 8x8 bitmap, the component and
        // isApplyInDrawer, so both the desktop and the drawer are updated.
        app.sendBroadcast(new Intent("_editinfo_action").setPackage(app.getPackageName()).putExtra("icon_id", id)
                .putExtra("icon_title", "Post").putExtra("icon_bitmap", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
                .putExtra("component_name", new ComponentName("com.example.mail", "com.example.mail.Main"))
                .putExtra("isApplyInDrawer", true));
        idle();
        assertTrue(labels(l).contains("Post"));
        // First page of the drawer grid.
        ViewGroup drawerGrid = (ViewGroup) l.mAppsView.mAppsCustomizePagedView.getChildAt(0);
        // After the rename the labels sort as Camera, Maps, Notes, Post, so "Post" is at index 3.
        assertEquals("Post", ((BubbleTextView) drawerGrid.getChildAt(3)).getText().toString());
        Cursor c = row(id);
        assertEquals("Post", c.getString(c.getColumnIndex("title")));
        // After the edit the row is stored with itemType 1 and appWidgetId 0.
        assertEquals(1, c.getInt(c.getColumnIndex("itemType")));
        assertEquals(0, c.getInt(c.getColumnIndex("appWidgetId")));
        // a reset for a shortcut that names no component restores the row
        app.sendBroadcast(new Intent("_editinfo_action").setPackage(app.getPackageName()).putExtra("icon_id", id)
                .putExtra("icon_title", "Mail").putExtra("icon_bitmap", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
                .putExtra("isReset", true));
        // Idling lets the reset reach the provider before the row is read again.
        idle();
        c = row(id);
        assertEquals("Mail", c.getString(c.getColumnIndex("title")));
        // The reset takes itemType from 1 back to 0 and restores the title "Mail".
        assertEquals(0, c.getInt(c.getColumnIndex("itemType")));
    }

    @Test // a wallpaper adapter theme tints from its own wallpaper; another theme takes the tint off
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = WallpaperDrawable.class)
    public void adapterThemeTintsFromItsWallpaper() throws Exception {
        Launcher l = LauncherStart.startLauncher();
        applyTheme("com.oro.launcher.wallpaper_adapter_samsung");
        // After the apply the launcher's color adapter info holds a tint taken from the theme's
        // wallpaper, which WallpaperDrawable provides.
        int tint = Launcher.getColorAdapterInfo(l).mPrimaryTone88;
        assertNotEquals(0, tint);
        // The drawer background keeps the tint's RGB and sets alpha to 0xE0; a tint of 0xFF336699,
        // for example, gives 0xE0336699.
        assertEquals(0xE0000000 | tint & 0xFFFFFF, ((ColorDrawable) l.mAppsView.getBackground()).getColor());
        applyTheme("com.example.plain");
        // Once a plain theme is applied, the background is the fixed 0xE0202020 with no tint.
        assertEquals(0xE0202020, ((ColorDrawable) l.mAppsView.getBackground()).getColor());
    }

    @Test // "Circle" chosen in the icon shape screen: a square icon on the desktop loses its corners
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chosenIconShapeClipsDesktopIcons() throws Exception {
        LauncherStart.installApps();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Mail's activity gets an icon resource that resolves to solid red, which makes the
        // clipping easy to check by pixel.
        pm.addActivityIfNotPresent(new ComponentName("com.example.mail", "com.example.mail.Main")).icon = 0x7f010001;
        pm.addDrawableResolution("com.example.mail", 0x7f010001, new ColorDrawable(0xFFFF0000));
        Launcher l = LauncherStart.startLauncher();
        IconShapeSettingActivity a = Robolectric.buildActivity(IconShapeSettingActivity.class).setup().get();
        RecyclerView grid = a.findViewById(R.id.shape_grid);
        // The adapter is driven by hand, creating a holder and binding position 2, without a
        // layout pass.
        RecyclerView.ViewHolder h = grid.getAdapter().onCreateViewHolder(grid, 0);
        grid.getAdapter().onBindViewHolder(h, 2);
        assertEquals("Circle", ((android.widget.TextView) h.itemView.findViewById(R.id.shape_name)).getText().toString());
        h.itemView.performClick();
        idle();
        Bitmap shown = ((ShortcutInfo) icon(l, "Mail").getTag()).iconBitmap;
        // After clipping to a circle, the corner pixel (0,0) is fully transparent while the centre
        // stays red.
        assertEquals(0, shown.getPixel(0, 0));
        assertEquals(0xFFFF0000, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test // the dock is the blurred wallpaper, shaped by the theme at start and on apply
    public void dockBlursInThemeShape() throws Exception {
        // Dock shape 1 is stored before start, and the dock's blur type must match it.
        LauncherSettingsHelper.setDockShape(app, 1);
        Launcher l = LauncherStart.startLauncher();
        BlurView dock = l.findViewById(R.id.hotseat);
        assertEquals(1, dock.blurDrawable.blurType);
        assertTrue(dock.blurDrawable.dockBlur);
        assertTrue(dock.blurDrawable.cornerRadius > 0);
        applyTheme("com.oro.launcher.wallpaper_adapter_samsung");
        // The adapter theme squares the dock's corners, leaving radius 0.
        assertEquals(0f, dock.blurDrawable.cornerRadius, 0f);
    }

    @Test // a drawer app's saved icon is read back from its file when the launcher starts again
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void savedCustomIconShowsAfterRestart() throws Exception {
        LauncherStart.installApps();
        Launcher l = LauncherStart.startLauncher();
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xFFFF0000);
        // The edit is sent with icon_id -1 and only a component, the form this test uses for a
        // drawer app.
        app.sendBroadcast(new Intent("_editinfo_action").setPackage(app.getPackageName()).putExtra("icon_id", -1L)
                .putExtra("icon_title", "Post").putExtra("icon_bitmap", red)
                .putExtra("component_name", new ComponentName("com.example.mail", "com.example.mail.Main")));
        idle();
        // Clearing singletons and building a new Launcher acts as a restart, so the icon has to
        // come from storage.
        resetSingletons();
        l = LauncherStart.startLauncher();
        Bitmap shown = ((ShortcutInfo) icon(l, "Post").getTag()).iconBitmap;
        // The centre pixel is the saved red.
        assertEquals(0xFFFF0000, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void darkerOverlayFollowsPreference() {
        Launcher l = LauncherStart.startLauncher();
        View overlay = l.findViewById(R.id.desktop_darker_overlay);
        // The preference is written first; the broadcast only asks the launcher to read it again.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_desktop_darker_overlay_enable", true).commit();
        app.sendBroadcast(new Intent("action_change_desktop_darker_overlay_opacity").setPackage(app.getPackageName()));
        idle();
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }

    @Test
    public void firstRunShowsTermsThenThemeStep() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_first_run_welcome", true).commit();
        Launcher l = Robolectric.buildActivity(Launcher.class).setup().get();
        // While the guide is pending, the drag layer stays hidden.
        assertEquals(View.GONE, l.mDragLayer.getVisibility());
        // The terms view is the second child of the drag layer's parent; handleRippleComplete is
        // called directly, as if its animation had ended.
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
        // The drawer's first child holds the recent row as its own first child.
        ViewGroup recent = (ViewGroup) ((ViewGroup) l.mAppsView.getChildAt(0)).getChildAt(0);
        // Exactly one entry is present: the app just launched.
        assertEquals(1, recent.getChildCount());
        assertEquals("Notes", ((BubbleTextView) recent.getChildAt(0)).getText().toString());
    }

    @Test // J8: the clock style sheet stores the tapped style and restyles the widget's clock
    public void clockStyleSheetStoresStyle() throws Exception {
        LauncherStart.installApps();
        Launcher l = LauncherStart.startLauncher();
        // The clock text is the first child of the widget's second child.
        ViewGroup widget = (ViewGroup) l.mWorkspace.getAllItemViews().stream().filter(v -> v instanceof ComposeClockWeatherWidgetView).findFirst().get();
        android.widget.TextView clock = (android.widget.TextView) ((ViewGroup) widget.getChildAt(1)).getChildAt(0);
        clock.performLongClick();
        idle();
        // The long press opens a fragment tagged "clock_style" whose view is the style list.
        RecyclerView list = (RecyclerView) l.getSupportFragmentManager().findFragmentByTag("clock_style").getView();
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.onCreateViewHolder(list, 0);
        // Binding position 2 by hand gives the entry that stores "compose_clock_3".
        a.onBindViewHolder(h, 2);
        h.itemView.performClick();
        assertEquals("compose_clock_3", LauncherSettingsHelper.getWidgetType(app, 1, ""));
        // Style compose_clock_3 colours the clock text 0xFF80DEEA.
        assertEquals(0xFF80DEEA, clock.getCurrentTextColor());
    }

    @Test // desktop menu "Widgets": the chosen widget fills the first free rows, stays after a restart, a tap opens its styles
    public void widgetsMenuAddsFreeStyleWidget() throws Exception {
        LauncherStart.installApps();
        Launcher l = LauncherStart.startLauncher();
        l.mWorkspace.performLongClick();
        // Menu item 8 opens the widget list; item 0 of that list is the free style widget.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(8);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        resetSingletons();
        l = LauncherStart.startLauncher();
        View widget = l.mWorkspace.getAllItemViews().stream().filter(v -> v instanceof FreeStyleWidgetView).findFirst().get();
        // Read after the restart, the widget is placed at cellY 3.
        assertEquals(3, ((ItemInfo) widget.getTag()).cellY);
        widget.performClick();
        Intent started = shadowOf(l).getNextStartedActivity();
        assertEquals(FreeStyleSelectStyleActivity.class.getName(), started.getComponent().getClassName());
        // The style screen receives the widget's id, 2 in this run, as "appWidgetId".
        assertEquals(2, started.getIntExtra("appWidgetId", -1));
    }

    @Test // a tap on a folder lists its apps and starts one; "Move to next screen" snaps there and saves it
    public void folderOpensAndMovesToNextScreen() throws Exception {
        LauncherStart.installApps();
        ContentValues v = new ContentValues();
        // A folder row: itemType 2 in container -100, titled Work, 1 by 1.
        v.put("itemType", 2);
        v.put("container", -100);
        v.put("title", "Work");
        v.put("spanX", 1);
        v.put("spanY", 1);
        long id = Long.parseLong(app.getContentResolver().insert(LauncherSettings$Favorites.CONTENT_URI, v).getLastPathSegment());
        v.clear();
        v.put("itemType", 0);
        // Using the folder's row id as the container puts the Mail row inside the folder.
        v.put("container", id);
        v.put("intent", new Intent().setComponent(new ComponentName("com.example.mail", "com.example.mail.Main")).toUri(0));
        app.getContentResolver().insert(LauncherSettings$Favorites.CONTENT_URI, v);
        Launcher l = LauncherStart.startLauncher();
        // The folder is the first desktop item view.
        View folder = l.mWorkspace.getAllItemViews().get(0);
        folder.performClick();
        // Tapping the folder lists its apps in a dialog; item 0 is Mail.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("com.example.mail", shadowOf(l).getNextStartedActivity().getComponent().getPackageName());
        folder.performLongClick();
        // Item 0 of the long-press dialog is "Move to next screen".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        // Page 1 is now current, the folder sits on workspace page 1, and its row is saved with
        // screen 1.
        assertEquals(1, l.mWorkspace.getCurrentPage());
        assertSame(l.mWorkspace.getChildAt(1), folder.getParent());
        Cursor c = row(id);
        assertEquals(1, c.getInt(c.getColumnIndex("screen")));
    }

    @Test // desktop menu "Dim desktop": the seek bar's value dims the desktop
    public void dimDesktopMenuDimsDesktop() throws Exception {
        LauncherStart.installApps();
        Launcher l = LauncherStart.startLauncher();
        l.mWorkspace.performLongClick();
        // Item 9 opens the dim dialog, whose view is a seek bar.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(9);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) shadowOf(dialog).getView()).setProgress(60);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        View overlay = l.findViewById(R.id.desktop_darker_overlay);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Progress 60 becomes overlay alpha 0.6, within 0.01.
        assertEquals(0.6f, overlay.getAlpha(), 0.01f);
    }

    @Test // Notification badges: back from the access screen with access granted, the badge listener is rebound
    public void notificationBadgesRebindListenerOnceGranted() {
        Launcher l = LauncherStart.startLauncher();
        l.mWorkspace.performLongClick();
        // Item 10 opens the notification listener settings screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(10);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(l).getNextStartedActivity().getAction());
        // Listing NotificationListener in enabled_notification_listeners grants access.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
        // Pause followed by resume acts as the return from the settings screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(l);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(l);
        idle();
        // Exactly one rebind request is made.
        assertEquals(1, ShadowNotificationListenerService.getRebindRequestCount());
    }

    @Test // Hide apps: the hidden apps come ticked; the choice is stored as the sidebar reads it and leaves the drawer
    public void hideAppsLeaveDrawer() throws Exception {
        LauncherStart.installApps();
        // a lower-case label sorts among the others
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.maps", "com.example.maps.Main")).nonLocalizedLabel = "maps";
        // Hidden apps are stored as flattened component names joined by ";".
        String camera = "com.example.camera/com.example.camera.Main", maps = "com.example.maps/com.example.maps.Main";
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_hide_apps", camera).commit();
        Launcher l = LauncherStart.startLauncher();
        // Camera starts hidden, leaving 3 of the 4 apps in the drawer.
        assertEquals(3, l.mAppsView.mApps.getApps().size());
        l.mWorkspace.performLongClick();
        // Item 11 starts the app picker for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(11);
        Intent pick = shadowOf(l).getNextStartedActivity();
        SelectAppsActivity select = Robolectric.buildActivity(SelectAppsActivity.class, pick).setup().get();
        // Polls canConfirm until the picker is ready before an entry is clicked.
        waitFor(() -> select.canConfirm);
        ((ListView) select.findViewById(R.id.select_list)).performItemClick(null, 2, 2);
        // Sorted without regard to case the list reads Camera, Mail, maps, Notes, so the position
        // 2 just clicked is maps; OK returns the choice.
        select.findViewById(R.id.select_ok).performClick();
        // The picker's result is handed to the launcher by hand, because the two activities are
        // not connected in the test.
        shadowOf(l).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        idle();
        // Camera stays first and maps is appended after ";"; the drawer drops to 2 apps.
        assertEquals(camera + ";" + maps, PreferenceManager.getDefaultSharedPreferences(app).getString("pref_hide_apps", ""));
        assertEquals(2, l.mAppsView.mApps.getApps().size());
    }

    @Test // Screen time: today's apps with their time, the ring for the top app's share
    public void screenTimeListsTodaysUsage() throws Exception {
        LauncherStart.installApps();
        Launcher l = LauncherStart.startLauncher();
        long now = System.currentTimeMillis();
        ShadowUsageStatsManager usage = shadowOf(app.getSystemService(UsageStatsManager.class));
        // Types 1 and 2 are the foreground and background event types, stamped now-2000 and
        // now-1000: one second in the foreground for Mail.
        for (int type = 1; type <= 2; type++) {
            usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage("com.example.mail").setClass("Main")
                    .setTimeStamp(now - 3000 + type * 1000).setEventType(type).build());
        }
        // The stats agree with the events: 1000 ms in the foreground.
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.example.mail").setFirstTimeStamp(now - 2000).setLastTimeStamp(now - 1000).setTotalTimeInForeground(1000).build());
        l.mWorkspace.performLongClick();
        // Item 12 opens the screen time activity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(12);
        ActivityController<UseTimeActivity> screen = Robolectric.buildActivity(UseTimeActivity.class, shadowOf(l).getNextStartedActivity()).setup();
        ListView list = screen.get().findViewById(R.id.usetime_list);
        waitFor(() -> list.getAdapter() != null);
        // 1000 ms is shown as "00:01", with two spaces after the package name.
        assertEquals("com.example.mail  00:01", list.getAdapter().getItem(0));
        // With Mail the only app used, the ring's maximum is 100.
        assertEquals(100, ((AnnularView) screen.get().findViewById(R.id.usetime_ring)).maxValue);
        screen.destroy();
    }
}
