/*
 * Loads the config's themes on a background thread, sorts them by the shared sortType, and swaps
 * them into the grid's list on the UI thread.
 */
package com.welrovan.theme.store;

import android.content.*;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.*;
import app.blur.BlurTask;
import app.store.*;
import org.json.JSONObject;
import java.util.*;
import model.ThemeData;

/** Store themes, sorted by sortType (0 newest, 1 most liked, 2 name); a tap opens the theme. */
public class ThemeLatestView extends TabView {
	/**
	 * Static, so every instance sorts the same way; ThemeTabActivity sets it from preferences.
	 */
	public static int sortType;
	public ProgressBar loadingView;
	public final List themes = new ArrayList();
	public BaseAdapter adapter;

	public ThemeLatestView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onCreate() {
		GridView grid = new GridView(getContext());
		grid.setNumColumns(3);
		adapter = new ImageGridAdapter(themes);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener((p, v, pos, id) -> getContext().startActivity(
				new Intent(getContext(), ThemeDownloadActivity.class).putExtra("theme_data", (ThemeData) themes.get(pos))));
		addView(grid);
		loadingView = new ProgressBar(getContext());
		addView(loadingView, new LayoutParams(-2, -2, Gravity.CENTER));
		update();
	}

	@Override
	public void update() {
		new Thread(() -> {
			ArrayList<ThemeData> loaded = new ArrayList<>();
			for (Object o : StoreUtils.list(StoreUtils.config(getContext()).optJSONArray("themes"))) loaded.add(StoreUtils.toTheme((JSONObject) o));
			// Negated keys give descending order: timestamps 5 and 9 become -5 and -9, so 9 comes
			// first. Any value other than 1 or 2 sorts newest first.
			loaded.sort(sortType == 1 ? Comparator.comparingInt((ThemeData t) -> -t.likeNum)
					: sortType == 2 ? Comparator.comparing((ThemeData t) -> t.name)
					: Comparator.comparingLong((ThemeData t) -> -t.timestamp));
			post(() -> {
				// Replacing the list inside post keeps adapter data changes on the UI thread.
				themes.clear();
				themes.addAll(loaded);
				new BlurTask(this, 6).run();
			});
		}).start();
	}
}
