package app.blur;

/** Marks an entry of WallpaperState.listeners, redrawn when the wallpaper changes. */
public interface BlurTarget {
}
