/*
 * Gives every part of the auto wallpaper the same private SharedPreferences file,
 * "auto_wallpaper". setArtwork writes the artwork Uri string and its title together in one
 * asynchronous apply.
 */
package com.welrovan.auto.wallpaper.settings;

import android.content.*;
import android.net.Uri;

/** Auto wallpaper settings: seen_tutorial, source, current artwork (artwork_uri, artwork_title). */
public final class Prefs {
	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("auto_wallpaper", Context.MODE_PRIVATE);
	}

	public static void setArtwork(Context context, Uri uri, String title) {
		// A null title removes artwork_title, as putString with null does.
		getPrefs(context).edit().putString("artwork_uri", uri.toString()).putString("artwork_title", title).apply();
	}
}
