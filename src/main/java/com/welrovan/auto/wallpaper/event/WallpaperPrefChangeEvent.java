package com.welrovan.auto.wallpaper.event;

/** A setting of the auto wallpaper changed. */
public final class WallpaperPrefChangeEvent {
	public final String key;
	public final boolean value;

	public WallpaperPrefChangeEvent(String key, boolean value) {
		this.key = key;
		this.value = value;
	}
}
