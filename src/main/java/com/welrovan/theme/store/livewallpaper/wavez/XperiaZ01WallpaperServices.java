/*
 * Starts a libGDX live wallpaper with the accelerometer off. It reads this service's background
 * image path from shared preferences shared across processes, and passes it with a fixed second
 * argument into an XperiaWallpaperApp. A missing preference key yields an empty path, which is
 * passed on unchanged.
 */
package com.welrovan.theme.store.livewallpaper.wavez;

import android.content.SharedPreferences;

import background.WallpaperBackground;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import xperia.XperiaWallpaperApp;

/**
 * 
 * <br>类描述: 灵动Wallpaper服务
 * 
 */
public class XperiaZ01WallpaperServices extends AndroidLiveWallpaperService
{
	@Override
	public void onCreateApplication()
	{
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;

		// MODE_MULTI_PROCESS makes the preferences file reload, so a path written by another
		// process is picked up.
		SharedPreferences preferences = getApplicationContext().getSharedPreferences(
				"live_wallpaper_shared_preferences",
				MODE_MULTI_PROCESS);
		// The key is specific to this service, so each Xperia wallpaper variant keeps its own
		// background.
		String backgroundPath = preferences.getString("xpzria01_wallpaper_background_path", "");
		WallpaperBackground wallpaperBackground = new WallpaperBackground(backgroundPath, "5");

		XperiaWallpaperApp wallpaperApp = new XperiaWallpaperApp(this, wallpaperBackground);
		initialize(wallpaperApp, config);
	}
}
