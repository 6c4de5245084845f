/*
 * Lists the app's bundled live wallpaper services followed by the videos named in the store
 * config, all in one flat list where the row position decides the action. Rows below
 * SERVICES.length open the system live-wallpaper chooser for that service with request code 1.
 * onActivityResult closes the hosting activity when that request comes back with RESULT_OK. Higher
 * rows open a video preview. The view must be hosted by an Activity, since both paths cast its
 * context.
 */
package com.welrovan.theme.store;

import android.app.*;
import android.content.*;
import android.util.AttributeSet;
import android.widget.*;
import app.store.StoreUtils;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.livewallpaper.videowallpaper.*;
import com.welrovan.theme.store.livewallpaper.wave.WaveLiveWallpaperService;
import com.welrovan.theme.store.livewallpaper.wavez.*;
import org.json.JSONObject;
import java.util.ArrayList;

/** The app's live wallpapers (system preview) and the store's videos (video preview). */
public class LiveWallpaperListView extends TabView {
	/**
	 * Index i must match the i-th entry of R.array.live_wallpaper_names, which fills the first
	 * rows; open relies on that order and count.
	 */
	static final Class[] SERVICES = {WaveLiveWallpaperService.class, XperiaZ01WallpaperServices.class,
			XperiaZ02WallpaperServices.class, XperiaZ03WallpaperServices.class, VideoWallpaperService.class};
	final ArrayList<String> names = new ArrayList<>();
	/**
	 * Raw JSONObject entries from the config's "videos" array, in the same order as their names
	 * after the wallpaper names.
	 */
	final ArrayList videos = new ArrayList();

	public LiveWallpaperListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onCreate() {
		ListView list = new ListView(getContext());
		list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener((p, v, pos, id) -> open(pos));
		addView(list);
		for (String name : getResources().getStringArray(R.array.live_wallpaper_names)) names.add(name);
		videos.addAll(StoreUtils.list(StoreUtils.config(getContext()).optJSONArray("videos")));
		for (Object o : videos) names.add(((JSONObject) o).optString("name"));
	}

	void open(int pos) {
		Activity activity = (Activity) getContext();
		if (pos < SERVICES.length) {
			activity.startActivityForResult(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
					.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, SERVICES[pos])), 1);
		} else {
			// Example: with five services, row 7 is videos index 2.
			JSONObject video = (JSONObject) videos.get(pos - SERVICES.length);
			activity.startActivity(new Intent(activity, VideoPreviewActivity.class)
					.putExtra("video_url", video.optString("url")).putExtra("video_name", video.optString("name")));
		}
	}

	/** A live wallpaper was set: the store closes. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) ((Activity) getContext()).finish();
	}
}
