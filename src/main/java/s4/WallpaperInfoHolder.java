package s4;

import java.util.HashSet;

/** Items known about the current wallpaper, kept for the process. */
public final class WallpaperInfoHolder {
	public static HashSet items = new HashSet();
}
