package android.app.wallpaper;

import android.util.SparseArray;

/**
 * Robolectric 4.18.1's wallpaper shadow names this API 36 class, which the SDK 35 jar lacks;
 * without it WallpaperManager cannot load under test. Only what the shadow calls.
 */
public final class WallpaperDescription {
    public SparseArray getCropHints() {
        // A new, empty array each call, so the shadow finds no crop hints.
        return new SparseArray();
    }
}
