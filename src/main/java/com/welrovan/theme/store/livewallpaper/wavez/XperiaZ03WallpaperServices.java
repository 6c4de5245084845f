/*
 * Starts a libGDX live wallpaper with the accelerometer off. It reads this variant's background
 * path from multi-process shared preferences, defaulting to an empty string, and gives it with a
 * fixed second argument to a WallpaperBackground, which the XperiaWallpaperApp then draws.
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
public class XperiaZ03WallpaperServices extends AndroidLiveWallpaperService
{
	@Override
	public void onCreateApplication()
	{
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		// MODE_MULTI_PROCESS reloads the file, so changes made by another process are seen.
		SharedPreferences preferences = getApplicationContext().getSharedPreferences(
				"live_wallpaper_shared_preferences",
				MODE_MULTI_PROCESS);
		// This key belongs to this variant alone, keeping its background separate from the other
		// services.
		String backgroundPath = preferences.getString("xpzria03_wallpaper_background_path", "");
		WallpaperBackground wallpaperBackground = new WallpaperBackground(backgroundPath, "3");
		XperiaWallpaperApp wallpaperApp = new XperiaWallpaperApp(this, wallpaperBackground);
		initialize(wallpaperApp, config);
	}
}
