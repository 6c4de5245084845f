/*
 * Hosts the store screen: page 0 lists store themes and page 1 installed icon packs, in a
 * ViewPager under a ThemeTab strip. The saved sort order is loaded into ThemeLatestView.sortType
 * before the theme page is created, since that page's first load reads it. The sort and more
 * buttons get their handlers, and a receiver for theme install and uninstall broadcasts stays
 * registered until onDestroy.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import adapter.ViewListPagerAdapter;
import app.billing.*;
import app.resource2.CustomIconManager;
import app.theme.ActivityWrapper;
import com.welrovan.plauncher.R;
import java.util.ArrayList;
import tabs.TabSelectAction;

/** Store themes (page 0) and installed icon packs (page 1). */
public class ThemeTabActivity extends AppCompatActivity {
	public TabView themeTab, iconTab;
	public ThemeTab tabs;
	public ViewPager pager;
	private ActionReceiver receiver;

	/**
	 * Moves the pager and the strip together so page and marked tab agree.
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
		try {
			// A stored value of another type throws ClassCastException, which keeps the current
			// sortType.
			ThemeLatestView.sortType = getSharedPreferences("store_pref_file", Context.MODE_PRIVATE).getInt("theme_latest_sort", 0);
		} catch (ClassCastException ignored) {
		}
		themeTab = new ThemeLatestView(this, null);
		themeTab.onCreate();
		iconTab = new MineIconPackView(this, null);
		iconTab.onCreate();
		ArrayList pages = new ArrayList();
		pages.add(themeTab);
		pages.add(iconTab);
		tabs = findViewById(R.id.indicator_layout);
		tabs.addTab(0, getString(R.string.store_tab_themes), new TabSelectAction(this, 10));
		tabs.addTab(1, getString(R.string.theme_icon_packs), new CustomIconManager(this, 8));
		pager = findViewById(R.id.viewpage);
		pager.setAdapter(new ViewListPagerAdapter(pages));
		pager.addOnPageChangeListener(tabs);
		// Lets swipes slide the strip's indicator.
		tabs.pagerAttached = true;
		tabs.setCurrentTab(0);
		findViewById(R.id.sort_button).setOnClickListener(new ViewClickHandler(this, 5));
		findViewById(R.id.more_button).setOnClickListener(new ViewClickHandler(new ActivityWrapper(this), 4));
		receiver = new ActionReceiver(this, 9);
		IntentFilter filter = new IntentFilter("com.welrovan.themeaction_installed_theme");
		filter.addAction("com.welrovan.themeaction_uninstalled_theme");
		ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
