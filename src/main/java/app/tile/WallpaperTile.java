package app.tile;

import android.net.Uri;

/** One tile of the wallpaper picker; without an image it is the "pick image" tile. */
public final class WallpaperTile {
	public final Uri uri;

	/**
	 * No uri marks the pick-image tile.
	 */
	public WallpaperTile() {
		this(null);
	}

	public WallpaperTile(Uri uri) {
		this.uri = uri;
	}
}
