/*
 * Runs the wave live wallpaper. onCreate builds the WallpaperApp, sized for the screen, and
 * registers a non-exported broadcast receiver for wallpaper-change actions. onDestroy unregisters
 * it. onCreateApplication hands the same engine to the libGDX backend with default configuration,
 * so it depends on onCreate having set the engine field first.
 */
package com.welrovan.theme.store.livewallpaper.wave;

import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import app.billing.ActionReceiver;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import app.ripple.WallpaperApp;

public class WaveLiveWallpaperService extends AndroidLiveWallpaperService
{
	public WallpaperApp engine;

	@Override
	public void onCreate()
	{
		super.onCreate();

		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		// Strictly wider than 1080 px: a 1440 px screen gets scale 2, and a 1080 px screen gets 1.
		int baseScale = screenWidth > 1080 ? 2 : 1;
		engine = new WallpaperApp(this, baseScale);
		// The receiver is stored on the engine so onDestroy can find and unregister exactly this
		// instance.
		ActionReceiver receiver = engine.receiver = new ActionReceiver(engine, 11);
		IntentFilter filter = new IntentFilter("action_change_wave_wallpaper");
		// RECEIVER_NOT_EXPORTED stops other apps from delivering this action to the receiver.
		ContextCompat.registerReceiver(engine.context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		ActionReceiver receiver = engine.receiver;
		// Guards against unregistering when no receiver was attached.
		if (receiver != null)
		{
			engine.context.unregisterReceiver(receiver);
		}
	}

	@Override
	public void onCreateApplication()
	{
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		initialize(engine, config);
	}
}
