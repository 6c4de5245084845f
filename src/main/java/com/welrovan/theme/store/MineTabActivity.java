/*
 * Hosts the Mine screen: four TabView pages in a ViewPager with a ThemeTab strip above it.
 * onCreate builds each page, calls its onCreate, then hands the pages to the pager adapter. The
 * strip listens to the pager so swipes move its indicator, and each tab's click runs its own
 * callback object. A receiver for theme install, uninstall and download-and-apply broadcasts stays
 * registered until onDestroy, which also forwards onDestroy to every page.
 */
package com.welrovan.theme.store;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import adapter.ViewListPagerAdapter;
import app.billing.ActionReceiver;
import app.resource2.CustomIconManager;
import com.p.launcher.theme.LauncherThemeUtil;
import com.welrovan.plauncher.R;
import java.util.ArrayList;
import tabs.TabSelectAction;

/** My themes, icon packs, saved wallpapers and theme-pack wallpapers. */
public class MineTabActivity extends AppCompatActivity {
	public String appliedTheme;
	public TabView themeTab;
	public MineIconPackView iconPackView;
	public boolean refreshing;
	public ThemeTab tabs;
	public ViewPager pager;
	final ArrayList<TabView> pages = new ArrayList<>();
	private ActionReceiver receiver;

	/**
	 * Moves the pager and the strip together so the visible page and the marked tab agree.
	 */
	public void selectPage(int page) {
		pager.setCurrentItem(page);
		tabs.setCurrentTab(page);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KKStoreTabHostActivity.initStore(this);
		setContentView(R.layout.store_tab_activity);
		findViewById(R.id.sort_button).setVisibility(View.GONE);
		findViewById(R.id.more_button).setVisibility(View.GONE);
		appliedTheme = LauncherThemeUtil.getThemePackageName(this, false);
		themeTab = new MineThemeView(this, null);
		iconPackView = new MineIconPackView(this, null);
		pages.add(themeTab);
		pages.add(iconPackView);
		pages.add(new MineWallpaperView(this, null));
		pages.add(new WallpaperLocalView(this, null));
		// Pages build their content before the pager adapter receives them.
		for (TabView page : pages) page.onCreate();
		tabs = findViewById(R.id.indicator_layout);
		tabs.addTab(0, getString(R.string.mine_tab_themes), new TabSelectAction(this, 11));
		tabs.addTab(1, getString(R.string.theme_icon_packs), new TabSelectAction(this, 12));
		tabs.addTab(2, getString(R.string.mine_tab_wallpapers), new CustomIconManager(this, 7));
		tabs.addTab(3, getString(R.string.mine_tab_theme_wallpapers), new TabSelectAction(this, 13));
		pager = findViewById(R.id.viewpage);
		pager.setAdapter(new ViewListPagerAdapter(new ArrayList(pages)));
		pager.addOnPageChangeListener(tabs);
		// Without this flag the strip ignores onPageScrolled, and its indicator only jumps when a
		// page is selected.
		tabs.pagerAttached = true;
		tabs.setCurrentTab(0);
		receiver = new ActionReceiver(this, 5);
		IntentFilter filter = new IntentFilter("com.welrovan.themeaction_installed_theme");
		filter.addAction("com.welrovan.themeaction_uninstalled_theme");
		filter.addAction("action_download_and_apply_theme");
		// Not exported, so broadcasts from other apps do not reach it.
		ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		for (TabView page : pages) page.onDestroy();
		super.onDestroy();
	}
}
