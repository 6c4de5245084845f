/*
 * Live wallpaper service backed by VideoEngine. A not-exported receiver for "change_video" lives
 * from onCreate to onDestroy. Each onCreateEngine call makes a new engine, and the engine field
 * keeps only the newest one.
 */
package com.welrovan.theme.store.livewallpaper.videowallpaper;

import android.content.*;
import android.service.wallpaper.WallpaperService;
import androidx.core.content.ContextCompat;
import app.billing.ActionReceiver;
import app.livewallpaper.VideoEngine;

/** Video live wallpaper; "change_video" swaps the playing video. */
public class VideoWallpaperService extends WallpaperService {
	public VideoEngine engine;
	public Context context;
	private ActionReceiver receiver;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		receiver = new ActionReceiver(this, 10);
		ContextCompat.registerReceiver(this, receiver, new IntentFilter("change_video"), ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public Engine onCreateEngine() {
		engine = new VideoEngine(this);
		return engine;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
