/*
 * Grid tab of the config's "latest" wallpapers. onCreate builds the grid and fills it once. update
 * can run again to re-read the cached config: it refills the list handed to the adapter in place
 * and notifies it, so taps index the same list the grid shows.
 */
package com.welrovan.theme.store;

import android.content.*;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.GridView;
import app.store.*;
import org.json.JSONObject;
import java.util.ArrayList;

/** Latest online wallpapers from the cached config; a tap opens the cropper. */
public class WallpaperLatestView extends TabView {
	public final ArrayList wallpapers = new ArrayList();
	public final ImageGridAdapter adapter = new ImageGridAdapter(wallpapers);

	public WallpaperLatestView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onCreate() {
		GridView grid = new GridView(getContext());
		grid.setNumColumns(3);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener((p, v, pos, id) -> getContext().startActivity(new Intent(getContext(), WallpaperCropperActivity.class)
				.setData(Uri.parse(((JSONObject) wallpapers.get(pos)).optString("url")))));
		addView(grid);
		update();
	}

	@Override
	public void update() {
		wallpapers.clear();
		wallpapers.addAll(StoreUtils.list(StoreUtils.config(getContext()).optJSONArray("latest")));
		adapter.notifyDataSetChanged();
	}
}
