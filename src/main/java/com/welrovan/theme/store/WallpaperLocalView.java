/*
 * Grid tab of installed theme packs' wallpapers. addThemes records each new pack with a target
 * file path. update runs BlurTask kind 8 on a worker thread, keeps the packs whose file now has
 * content, and swaps the visible list on the UI thread. themes is the full roster; shown is the
 * filtered subset that the adapter and the tap handler index.
 */
package com.welrovan.theme.store;

import android.content.*;
import android.content.pm.*;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.GridView;
import app.blur.BlurTask;
import app.store.*;
import java.io.File;
import java.util.*;
import model.ThemeData;

/** Wallpapers of installed theme packs, copied to files (BlurTask 8) and shown; a tap opens the cropper. */
public class WallpaperLocalView extends TabView {
	public ArrayList themes = new ArrayList();
	public Context context;
	final ArrayList shown = new ArrayList();
	final ImageGridAdapter adapter = new ImageGridAdapter(shown);

	public WallpaperLocalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/** One entry per theme package not seen yet, its wallpaper kept under the store's wallpaper dir. */
	public void addThemes(PackageManager pm, List<ResolveInfo> infos) {
		File dir = StoreUtils.dir("wallpaper/local");
		for (ResolveInfo ri : infos) {
			String pkg = ri.activityInfo.packageName;
			boolean known = false;
			// Checks every known entry with no early exit, so each package is kept once even if
			// infos lists it twice in one call.
			for (Object t : themes) known |= pkg.equals(((ThemeData) t).packageName);
			if (known) continue;
			ThemeData t = new ThemeData();
			t.packageName = pkg;
			t.name = ri.loadLabel(pm).toString();
			// Only the target path is set here; this method writes no file.
			t.wallpaperPath = new File(dir, pkg + ".jpg").getPath();
			themes.add(t);
		}
	}

	@Override
	public void onCreate() {
		GridView grid = new GridView(context);
		grid.setNumColumns(3);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener((p, v, pos, id) -> context.startActivity(new Intent(context, WallpaperCropperActivity.class)
				.setData(Uri.fromFile(new File(((ThemeData) shown.get(pos)).wallpaperPath)))));
		addView(grid);
		update();
	}

	@Override
	public void update() {
		new Thread(() -> {
			new BlurTask(this, 8).run();
			ArrayList found = new ArrayList();
			// File.length() is 0 for a missing file, so absent and empty wallpapers are both left
			// out.
			for (Object t : themes) if (new File(((ThemeData) t).wallpaperPath).length() > 0) found.add(t);
			// View.post runs on the UI thread, so shown and the adapter change only there, after
			// the worker has finished filtering.
			post(() -> {
				shown.clear();
				shown.addAll(found);
				adapter.notifyDataSetChanged();
			});
		}).start();
	}
}
