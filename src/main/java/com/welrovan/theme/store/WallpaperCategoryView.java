/*
 * Shows the categories of the cached store config in a two-column grid and opens a tapped category
 * by its name.
 */
package com.welrovan.theme.store;

import android.content.*;
import android.util.AttributeSet;
import android.widget.GridView;
import app.store.*;
import org.json.JSONObject;
import java.util.ArrayList;

/** Wallpaper categories of the cached config; a tap opens the category. */
public class WallpaperCategoryView extends TabView {
	public final ArrayList categories = new ArrayList();
	/**
	 * Built over the same list object, so update refills that list and notifies instead of making
	 * a new adapter.
	 */
	public final ImageGridAdapter adapter = new ImageGridAdapter(categories);

	public WallpaperCategoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onCreate() {
		GridView grid = new GridView(getContext());
		grid.setNumColumns(2);
		grid.setAdapter(adapter);
		// Passes only the category's "name" field.
		grid.setOnItemClickListener((p, v, pos, id) -> getContext().startActivity(new Intent(getContext(), WallpaperEachCategoryActivity.class)
				.putExtra("category", ((JSONObject) categories.get(pos)).optString("name"))));
		addView(grid);
		update();
	}

	@Override
	public void update() {
		categories.clear();
		categories.addAll(StoreUtils.list(StoreUtils.config(getContext()).optJSONArray("categories")));
		adapter.notifyDataSetChanged();
	}
}
