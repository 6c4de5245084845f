/*
 * Starts a libGDX live wallpaper with the accelerometer off. It reads this variant's background
 * path from multi-process shared preferences, defaulting to an empty string, and builds an
 * XperiaWallpaperApp from a WallpaperBackground holding that path and a fixed second argument.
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
public class XperiaZ02WallpaperServices extends AndroidLiveWallpaperService
{
	@Override
	public void onCreateApplication()
	{
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		// MODE_MULTI_PROCESS reloads the file, so a value saved by another process is visible
		// here.
		SharedPreferences preferences = getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", MODE_MULTI_PROCESS);
		// Uses a key distinct from the other variants, so each variant's background is stored
		// separately.
		String backgroundPath = preferences.getString("xpzria02_wallpaper_background_path", "");
		WallpaperBackground wallpaperBackground = new WallpaperBackground(backgroundPath, "2");
		XperiaWallpaperApp wallpaperApp = new XperiaWallpaperApp(this, wallpaperBackground);
		initialize(wallpaperApp, config);
	}
}
