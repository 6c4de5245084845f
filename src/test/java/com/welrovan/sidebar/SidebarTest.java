/*
 * Robolectric tests for the sidebar view and the screens reached from it: cards that follow stored
 * switches, tool and battery shortcuts, favourites fed from the app chooser, the themes card, the
 * storage and cleaner screens, and two small helpers. A SidebarContainerView is built in a plain
 * host activity and set as its content. Tests then read its public fields, drive its adapters
 * directly and check the intents the host's shadow recorded. The switches live in the sidebar_pref
 * file, and changes reach the view through the action_update_sidebar broadcast or through the
 * settings screen.
 */
package com.welrovan.sidebar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liblauncher.compat.ComponentKey;
import com.welrovan.plauncher.R;
import com.welrovan.sidebar.view.RippleView;
import com.welrovan.theme.store.ThemeDownloadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SidebarTest {
    /**
     * JUnit creates a new test instance for each method, so every test gets a fresh host and a
     * fresh record of started activities.
     */
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    SidebarContainerView sidebar() {
        SidebarContainerView v = new SidebarContainerView(host);
        // Setting the view as content attaches it to the host's window, as in real use.
        host.setContentView(v);
        return v;
    }

    @Test // J1: cards follow sidebar_pref; action_update_sidebar rebuilds them
    public void cardsFollowPrefsAndRefresh() {
        SidebarContainerView v = sidebar();
        // The card count with every switch at its default is the baseline for the later counts.
        int all = v.cards.getChildCount();
        host.getSharedPreferences("sidebar_pref", 0).edit().putBoolean("showBatteryManage", false).commit();
        // setPackage keeps the broadcast inside this app, and the idle that follows delivers it on
        // the main looper.
        host.sendBroadcast(new Intent("action_update_sidebar").setPackage(host.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals(all - 1, v.cards.getChildCount());
        // The battery card's text view is expected to be cleared along with its card.
        assertNull(v.batteryText);
    }

    @Test // the News switch: on (its default), a News card opens the news feed; off in the settings, no News card
    public void newsCardFollowsSwitch() {
        SidebarContainerView v = sidebar();
        int all = v.cards.getChildCount();
        // While its switch is at the default (on), News is expected to be the last card.
        View news = v.cards.getChildAt(all - 1);
        assertEquals("News", ((TextView) news.findViewById(R.id.sidebar_card_title)).getText().toString());
        ((ViewGroup) news.findViewById(R.id.sidebar_card_body)).getChildAt(0).performClick();
        assertEquals(com.p.ad.NewsAdActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<SiderBarConfigActivity> settings =
                Robolectric.buildActivity(SiderBarConfigActivity.class).setup();
        RecyclerView list = settings.get().findViewById(R.id.sidebar_config_list);
        RecyclerView.ViewHolder row = settings.get().adapter.onCreateViewHolder(list, 0);
        // Row 4 is the News switch row, bound directly through the adapter.
        settings.get().adapter.onBindViewHolder(row, 4);
        ((app.sidebar.SidebarViewHolder) row).switchView.performClick();
        // The card count is checked only after the settings screen pauses and the looper idles, so
        // the change is expected to reach the sidebar by then rather than on the click alone.
        settings.pause();
        ShadowLooper.idleMainLooper();
        assertEquals(all - 1, v.cards.getChildCount());
    }

    @Test // J3 + J4: calculator tile and battery card open their system screens
    public void toolAndBatteryOpenScreens() {
        SidebarContainerView v = sidebar();
        // A holder is bound to tool 0, the calculator, with the cards container as its parent.
        RecyclerView.ViewHolder h = v.toolsAdapter.onCreateViewHolder(v.cards, 0);
        v.toolsAdapter.onBindViewHolder(h, 0);
        h.itemView.performClick();
        // The calculator is opened through a selector intent that carries CATEGORY_APP_CALCULATOR,
        // not through a fixed component.
        assertTrue(shadowOf(host).getNextStartedActivity().getSelector().hasCategory(Intent.CATEGORY_APP_CALCULATOR));
        v.batteryText.performClick();
        assertEquals("android.intent.action.POWER_USAGE_SUMMARY", shadowOf(host).getNextStartedActivity().getAction());
    }

    @Test // J6: the chooser's result (3003) is stored and shown; the add tile stays last
    public void favouritesTakeChooserResult() {
        // The app is registered with the package manager first, so the chosen key can be resolved
        // when the favourites list is rebuilt.
        ComponentName cn = new ComponentName("org.demo", "org.demo.Main");
        ActivityInfo ai = new ActivityInfo();
        ai.packageName = cn.getPackageName();
        ai.name = cn.getClassName();
        ai.applicationInfo = new ApplicationInfo();
        ai.applicationInfo.packageName = cn.getPackageName();
        shadowOf(host.getPackageManager()).addOrUpdateActivity(ai);
        SidebarContainerView v = sidebar();
        Intent data = new Intent().putParcelableArrayListExtra("intent_key_apps",
                new ArrayList<>(List.of(new ComponentKey(cn, android.os.Process.myUserHandle()))));
        // 3003 is the request code PickerTest starts the chooser with, and -1 is RESULT_OK.
        v.onActivityResult(3003, -1, data);
        // One chosen app plus the add tile: the app at index 0 and the add tile kept at index 1.
        assertEquals(2, v.favoriteAdapter.items.size());
        assertEquals(cn, v.favoriteAdapter.items.get(0).componentName);
        assertTrue(v.favoriteAdapter.items.get(1).isAddItem);
    }

    @Test // the themes card lists the store's themes; one still to download opens its download screen
    public void themeCardOpensDownload() throws Exception {
        // The store config is written before the sidebar is built, so the themes card lists Dusk
        // from its first build.
        java.nio.file.Files.write(app.store.StoreUtils.configFile(host).toPath(),
                "{\"themes\":[{\"name\":\"Dusk\",\"package\":\"p.dusk\"}]}".getBytes());
        SidebarContainerView v = sidebar();
        // Card 2 is the themes card, and the first child of its body holds one TextView per theme.
        ViewGroup themes = (ViewGroup) ((ViewGroup) v.cards.getChildAt(2).findViewById(R.id.sidebar_card_body)).getChildAt(0);
        assertEquals("Dusk", ((TextView) themes.getChildAt(0)).getText().toString());
        themes.getChildAt(0).performClick();
        assertEquals(ThemeDownloadActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test // J5: storage screen shows the installed-app count
    public void storageScreenCountsApps() throws Exception {
        StorageManageActivity a = Robolectric.buildActivity(StorageManageActivity.class).setup().get();
        // Polls up to 100 times at 20 ms, about 2 s, until the count text has been filled in.
        for (int i = 0; i < 100 && a.installedAppText.getText().length() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(a.installedAppText.getText().toString().endsWith("apps installed"));
    }

    @Test // J7 + slip 1: cleaner lists other apps by label; clean drops the ticked row
    public void cleanerShowsLabelAndCleans() throws Exception {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "org.demo";
        ri.activityInfo.name = "org.demo.Main";
        ri.activityInfo.applicationInfo = new ApplicationInfo();
        ri.activityInfo.applicationInfo.sourceDir = "/nonexistent.apk";
        // nonLocalizedLabel gives the ResolveInfo the label Demo without any string resource.
        ri.nonLocalizedLabel = "Demo";
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
        CleanerActivity a = Robolectric.buildActivity(CleanerActivity.class).setup().get();
        // Waits up to 50 times 20 ms for the row's icon. The looper is not idled inside the loop,
        // so the icon is expected to arrive from another thread. The list must already hold this
        // app's row when setup ends, or get(0) throws.
        for (int i = 0; i < 50 && a.mAppsListItem.get(0).icon == null; i++) {
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        ListView list = a.findViewById(R.id.cleaner_list);
        // The row view is built straight from the adapter rather than read from the ListView.
        View row = a.adapter.getView(0, null, list);
        assertEquals("Demo", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        // Clicking the row ticks it, and clean is then expected to drop every ticked row, which
        // leaves the list empty.
        row.performClick();
        a.findViewById(R.id.cleaner_clean).performClick();
        assertTrue(a.mAppsListItem.isEmpty());
    }

    @Test // J16: icon-pack names sort ignoring case; the ripple reports its end
    public void comparatorAndRipple() {
        List<String> names = new ArrayList<>(Arrays.asList("b", "C", "a"));
        // Plain String order would give C, a, b, because uppercase sorts before lowercase; the
        // comparator must give a, b, C.
        names.sort(new SidebarComparator(3));
        assertEquals(Arrays.asList("a", "b", "C"), names);
        RippleView ripple = new RippleView(host);
        boolean[] done = new boolean[1];
        ripple.setOnRippleCompleteListener(r -> done[0] = true);
        // A 100 by 100 frame gives the ripple an area to expand across.
        ripple.layout(0, 0, 100, 100);
        ripple.performClick();
        // Each pass draws one frame and advances the clock 20 ms, for at most 40 frames or 800 ms,
        // until the completion listener fires.
        for (int i = 0; i < 40 && !done[0]; i++) {
            ripple.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888)));
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(done[0]);
    }
}
