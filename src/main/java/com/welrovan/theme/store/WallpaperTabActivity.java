/*
 * Activity showing three wallpaper pages (latest, live wallpapers, categories) in a ViewPager,
 * with a ThemeTab indicator kept in step through selectPage. onCreate builds the pages in index
 * order, picks the starting tab from an intent extra, and uses the package name to decide whether
 * to show a 3D wallpaper button. It also registers a non-exported receiver for the online
 * wallpaper broadcast and starts the config service with the stored wallpaper version. Lifecycle
 * callbacks are forwarded to the page views, and pendingUpdate defers refreshing the latest and
 * category pages until the next onStart.
 */
package com.welrovan.theme.store;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.sidebar.SidebarClickListener;

import adapter.ViewListPagerAdapter;

import cleanup.ContextCleaner;

import com.android.billingclient.api.s_2;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.config.WpaperConfigService;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.CallbackReceiver;

import java.util.ArrayList;

import app.resource2.CustomIconManager;

import tabs.TabSelectAction;

import util.ActivityHooks;
import app.ui.RoundRectConfig;

public class WallpaperTabActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so each onCreate overwrites it and other code can read it without an activity
     * instance.
     */
    public static boolean isWinnerLauncher;
    /**
     * Page index 0 to 2, mirrored by both the pager and the indicator.
     */
    public int currentTab;
    public WallpaperCategoryView categoryView;
    public ThemeTab tabIndicator;
    public CallbackReceiver onlineThemeReceiver;
    public ViewPager viewPager;
    public ImageView wallpaper3dButton;
    public WallpaperLatestView latestView;
    /**
     * When true, the next onStart calls update on the latest and category views and then clears
     * it.
     */
    public boolean pendingUpdate;
    public boolean supports3dWallpaper;

    public boolean isPieLauncher;
    public boolean isMiLauncher;
    public boolean isNote10Launcher;

    public TabView liveWallpaperView;

    /**
     * Insertion order sets the page indices and must match the indices passed to addTab: 0, 1 and
     * 2.
     */
    public final ArrayList pages = new ArrayList();

    /**
     * The equality check stops a loop, because setCurrentItem can call onPageSelected, which calls
     * back here with the tab already set. The null check covers calls that arrive before onCreate
     * has found the pager.
     */
    public final void selectPage(int page) {
        if (currentTab != page && viewPager != null) {
            currentTab = page;
            viewPager.setCurrentItem(currentTab);
            tabIndicator.setCurrentTab(currentTab);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        ActivityHooks.beforeCreate();
        // Runs after ActivityHooks.beforeCreate, so the hook sees the activity before any
        // framework setup.
        super.onCreate(bundle);
        setContentView(R.layout.play_wallpaper_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        latestView = new WallpaperLatestView(this, null);
        latestView.onCreate();

        liveWallpaperView = (TabView) LayoutInflater.from(this).inflate(R.layout.livewallpaper_list, null);
        liveWallpaperView.onCreate();

        categoryView = new WallpaperCategoryView(this, null, 0);
        categoryView.onCreate();

        Window window = getWindow();
        // Clearing the window background means the views draw the whole screen themselves.
        if (window != null) window.setBackgroundDrawable(null);

        tabIndicator = (ThemeTab) findViewById(R.id.indicator_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpage);

        pages.add(latestView);
        tabIndicator.addTab(0, getString(R.string.play_wallpaper_tab_latest), new CustomIconManager(this, 9));

        pages.add(liveWallpaperView);
        tabIndicator.addTab(1, getString(R.string.play_wallpaper_tab_live_wallpaper), new TabSelectAction(this, 9));

        pages.add(categoryView);
        tabIndicator.addTab(2, getString(R.string.play_wallpaper_tab_categories), new s_2(this, 7));

        // Only an extra value of 1 opens the live wallpaper tab; any other value, for example 2,
        // opens tab 0.
        currentTab = getIntent().getIntExtra("EXTRA_CURRENT_THEME", 0) == 1 ? 1 : 0;

        viewPager.setAdapter(new ViewListPagerAdapter(pages));
        viewPager.setCurrentItem(currentTab);
        tabIndicator.setCurrentTab(currentTab);
        // Swipes report back through onPageSelected, which keeps currentTab and the indicator in
        // sync.
        viewPager.addOnPageChangeListener(this);

        isPieLauncher = "launcher.pie.launcher".equals(getPackageName());
        isMiLauncher = "launcher.mi.launcher.v2".equals(getPackageName());
        isNote10Launcher = "launcher.note10.launcher".equals(getPackageName());

        boolean isD3dLauncher = "launcher.d3d.launcher".equals(getPackageName());

        // Only these four package names enable the 3D button; every other build leaves the button
        // as the layout defines it, with no listener.
        supports3dWallpaper = isPieLauncher || isMiLauncher || isNote10Launcher || isD3dLauncher;
        isWinnerLauncher = "com.winner.launcher".equals(getPackageName());

        wallpaper3dButton = (ImageView) findViewById(R.id.wallpaper3d_button);

        if (supports3dWallpaper) {
            wallpaper3dButton.setVisibility(View.VISIBLE);

            wallpaper3dButton.setOnClickListener(new SidebarClickListener(this, 6));
        }

        // let the tab indicator follow the pager and move it onto the current tab
        viewPager.addOnPageChangeListener(tabIndicator);
        tabIndicator.pagerAttached = true;
        tabIndicator.updateIndicator(tabIndicator.getChildAt(tabIndicator.currentIndex));

        onlineThemeReceiver = new CallbackReceiver(this, 2);

        // Because the receiver is not exported, broadcasts from other apps do not reach it; it is
        // unregistered in onDestroy.
        ContextCompat.registerReceiver(this, onlineThemeReceiver, new IntentFilter("com.welrovan.theme_WALLPAPER_ONLINE_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // A failure to start the config service is swallowed, so the activity still opens.
        try {
            Intent service = new Intent(this, WpaperConfigService.class);

            service.setPackage(getPackageName());
            service.setAction("com.kk.launcher.ACTION_GET_THEME_CONFIG");

            // Sends 0 when no version has been stored yet.
            service.putExtra("new_wallpaper_version", PreferenceManager.getDefaultSharedPreferences(this).getInt("new_wallpaper_version", 0));

            startService(service);
        } catch (Exception ignored) {

        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the live wallpaper page receives activity results; the other pages never see them.
        liveWallpaperView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        // When the static flag is set, the activity finishes directly and skips the default back
        // handling.
        if (RoundRectConfig.finishOnBack) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The category page gets no onDestroy; only these two pages are torn down.
        if (latestView != null) latestView.onDestroy();
        if (liveWallpaperView != null) liveWallpaperView.onDestroy();

        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(onlineThemeReceiver);
        ContextCleaner.release(this);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Routes swipe changes through the same guarded path as programmatic selection.
        selectPage(position);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only the live wallpaper page is notified of resume.
        if (liveWallpaperView != null) liveWallpaperView.onResume();

        MobclickAgent.onResume(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (latestView != null) latestView.onStart();
        if (liveWallpaperView != null) liveWallpaperView.onStart();

        // Runs after both pages have started, so a deferred update runs on started views and only
        // once.
        if (pendingUpdate) {
            latestView.update();
            categoryView.update();
            pendingUpdate = false;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
