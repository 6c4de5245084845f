/*
 * Listener interface with a single method, called when the wallpaper changes.
 */
package app.util;

public interface WallpaperChangeListener {
	void onWallpaperChange();
}
