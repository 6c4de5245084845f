package background;

/** Background image path (empty = plain colour) and look variant of an Xperia wallpaper. */
public final class WallpaperBackground {
	public final String path;
	public final String variant;

	/**
	 * Both values are kept as given; null is not turned into an empty string.
	 */
	public WallpaperBackground(String path, String variant) {
		this.path = path;
		this.variant = variant;
	}
}
