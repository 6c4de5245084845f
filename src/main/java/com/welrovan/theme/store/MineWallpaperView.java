/*
 * Shows saved wallpaper images in a three-column grid and opens the cropper with the tapped file's
 * URI. update reloads the files and keeps only .jpg and .png. On its first call it registers a
 * receiver for the wallpaper-saved broadcast; onDestroy unregisters it and clears the field, so a
 * later update can register again.
 */
package com.welrovan.theme.store;

import android.content.*;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.*;
import androidx.core.content.ContextCompat;
import app.billing.ActionReceiver;
import app.store.*;
import java.io.File;
import java.util.ArrayList;

/** Saved wallpapers, newest first; a tap opens the cropper. Reloads once a wallpaper is saved. */
public class MineWallpaperView extends TabView {
	public ArrayList wallpapers = new ArrayList();
	public ArrayList displayList = new ArrayList();
	public BaseAdapter adapter;
	public Context context;
	public BroadcastReceiver receiver;

	public MineWallpaperView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/** The images among the files (thumbnails and partial files left out). */
	public static ArrayList buildDisplayList(ArrayList files) {
		ArrayList list = new ArrayList();
		for (Object o : files) {
			String name = ((File) o).getName();
			if (name.endsWith(".jpg") || name.endsWith(".png")) list.add(o);
		}
		return list;
	}

	@Override
	public void onCreate() {
		GridView view = new GridView(context);
		view.setNumColumns(3);
		// getCount and getItem read the displayList field, so they see the new list each update
		// assigns rather than the one passed here.
		adapter = new ImageGridAdapter(displayList) {
			@Override
			public int getCount() {
				return displayList.size();
			}

			@Override
			public Object getItem(int position) {
				return displayList.get(position);
			}
		};
		view.setAdapter(adapter);
		view.setOnItemClickListener((p, v, pos, id) -> context.startActivity(new Intent(context, WallpaperCropperActivity.class)
				.setData(Uri.fromFile((File) displayList.get(pos)))));
		addView(view);
		// Runs after the adapter exists, because update notifies it.
		update();
	}

	@Override
	public void update() {
		wallpapers = StoreUtils.getMineWallpapers();
		displayList = buildDisplayList(wallpapers);
		adapter.notifyDataSetChanged();
		// Registering only while the field is null keeps repeated updates from adding duplicate
		// registrations.
		if (receiver == null) {
			receiver = new ActionReceiver(this, 6);
			ContextCompat.registerReceiver(context, receiver, new IntentFilter(StoreUtils.ACTION_WALLPAPER_SAVED), ContextCompat.RECEIVER_NOT_EXPORTED);
		}
	}

	@Override
	public void onDestroy() {
		if (receiver != null) context.unregisterReceiver(receiver);
		receiver = null;
	}
}
