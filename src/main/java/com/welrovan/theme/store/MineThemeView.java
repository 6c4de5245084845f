/*
 * Lists the built-in theme and the themes downloaded into the store's "theme" directory in a
 * three-column grid. loadThemes rebuilds mThemeDataList with the built-in entry at index 0 and
 * fills mApplyMap from package to index. It then compares the first download's timestamp with the
 * one seen on the previous load to spot a new download, which applyNewest applies. The receiver
 * registered in onCreate is released in onDestroy.
 */
package com.welrovan.theme.store;

import android.content.*;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.GridView;
import androidx.core.content.ContextCompat;
import adapter.ThemeAdapter;
import app.background.LifecycleActionRunnable;
import app.store.StoreUtils;
import app.usage.UsageComparator;
import com.p.launcher.theme.LauncherThemeUtil;
import java.io.File;
import java.util.*;
import model.ThemeData;

/** Installed themes: index 0 the built-in one, then downloads newest first. A new download is applied. */
public class MineThemeView extends TabView {
	public List mThemeDataList = new ArrayList();
	public String mApplyThemePkg;
	public Context mContext;
	public Map<String, Integer> mApplyMap = new HashMap<>();
	ThemeAdapter adapter;
	WallpaperApplyTask wallpaperTask;
	boolean applyingWallpaper;
	/**
	 * Stays -1 until the first load, so themes already present when the page opens are never
	 * applied automatically.
	 */
	long newest = -1;
	MineThemeReceiver receiver;

	public MineThemeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	public void onCreate() {
		GridView grid = new GridView(mContext);
		grid.setNumColumns(3);
		adapter = new ThemeAdapter(this, mThemeDataList);
		grid.setAdapter(adapter);
		addView(grid);
		receiver = new MineThemeReceiver(this);
		IntentFilter filter = new IntentFilter("uninstall_theme");
		filter.addAction(mContext.getPackageName() + ".ACTION_APPLY_THEME");
		ContextCompat.registerReceiver(mContext, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
		post(new LifecycleActionRunnable(this, 17));
	}

	@Override
	public void onDestroy() {
		mContext.unregisterReceiver(receiver);
	}

	public void loadThemes() {
		mApplyThemePkg = LauncherThemeUtil.getThemePackageName(mContext, false);
		// a download is keyed by its store package, as the store and the sidebar apply it
		Map<String, String> packages = new HashMap<>();
		for (Object o : StoreUtils.list(StoreUtils.config(mContext).optJSONArray("themes"))) {
			ThemeData online = StoreUtils.toTheme((org.json.JSONObject) o);
			packages.put(online.name, online.packageName);
		}
		ArrayList<ThemeData> downloads = new ArrayList<>();
		// Only plain files count; the wallpaper images and .part files beside each theme are left
		// out, and a null listing (missing directory) is treated as empty.
		File[] files = StoreUtils.dir("theme").listFiles(f -> f.isFile() && !f.getName().endsWith(".jpg") && !f.getName().endsWith(".part"));
		for (File f : files == null ? new File[0] : files) {
			ThemeData t = new ThemeData();
			t.name = t.primaryKey = t.secondaryKey = f.getName();
			// A file with no matching store theme name uses its own file name as package.
			t.packageName = packages.getOrDefault(f.getName(), f.getName());
			t.installedInfo = f.getPath();
			t.wallpaperPath = f.getPath() + ".jpg";
			t.timestamp = f.lastModified();
			downloads.add(t);
		}
		downloads.sort(new UsageComparator(2));
		ThemeData builtIn = new ThemeData();
		builtIn.packageName = builtIn.primaryKey = builtIn.secondaryKey = mContext.getPackageName();
		builtIn.name = mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString();
		mThemeDataList.clear();
		mApplyMap.clear();
		mThemeDataList.add(builtIn);
		mThemeDataList.addAll(downloads);
		// If two entries share a package, the later index wins, since put replaces the earlier
		// one.
		for (int i = 0; i < mThemeDataList.size(); i++) mApplyMap.put(((ThemeData) mThemeDataList.get(i)).packageName, i);
		refreshThemes();
		// Example: the previous load saw 1000; if the first download now has 2000, it is applied
		// and newest becomes 2000. With no downloads, latest is 0.
		long latest = downloads.isEmpty() ? 0 : downloads.get(0).timestamp;
		if (newest >= 0 && latest > newest) applyNewest(downloads.get(0));
		newest = latest;
	}

	/** A theme downloaded while this page is open: its wallpaper, then the theme. */
	void applyNewest(ThemeData theme) {
		if (new File(theme.wallpaperPath).exists()) {
			wallpaperTask = new WallpaperApplyTask(this);
			wallpaperTask.execute(theme.wallpaperPath);
		}
		post(new ApplyThemeRunnable(this));
	}

	/**
	 * The package is not consulted: the result is true while a wallpaper task from applyNewest has
	 * not finished.
	 */
	public boolean needApplyWallpaper(String packageName) {
		return wallpaperTask != null && wallpaperTask.getStatus() != AsyncTask.Status.FINISHED;
	}

	public void refreshThemes() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setApply(String packageName) {
		mApplyThemePkg = packageName;
	}

	@Override
	public void update() {
		loadThemes();
	}

	public static void setApplyingWallpaper(MineThemeView view, boolean applying) {
		view.applyingWallpaper = applying;
	}

	/** Deletes a downloaded theme (its file bears the theme's name) and its wallpaper and tells the store. */
	public static void uninstallTheme(MineThemeView view, String packageName, int position, String name) {
		// Position 0 is the built-in theme, which has no file to delete.
		if (position <= 0 || name == null) return;
		File file = new File(StoreUtils.dir("theme"), name);
		file.delete();
		new File(file.getPath() + ".jpg").delete();
		view.mContext.sendBroadcast(new Intent("com.welrovan.themeaction_uninstalled_theme").setPackage(view.mContext.getPackageName()));
		view.loadThemes();
	}

	public static ThemeAdapter getThemeAdapter(MineThemeView view) {
		return view.adapter;
	}
}
