package androidx.core.app;

import android.content.Context;
import android.graphics.*;
import android.graphics.drawable.*;
import android.os.*;
import app.blur.WallpaperState;
import java.io.*;

/** Merged runnable; kind picks the body and the type of target. */
public final class WallpaperRefreshTask implements Runnable {
	public final Object target;
	public final int kind;

	public WallpaperRefreshTask(Object target, int kind) {
		this.target = target;
		this.kind = kind;
	}

	@Override
	public void run() {
		switch (kind) {
			case 5: {
				// Re-reads the system wallpaper, blurs it, caches the blur and redraws the listeners.
				WallpaperState state = (WallpaperState) target;
				try {
					Drawable d = state.wallpaperManager.getDrawable();
					// A bitmap drawable is used directly. Other drawables are drawn into a new
					// ARGB bitmap at their intrinsic size.
					if (d instanceof BitmapDrawable) {
						state.wallpaperBitmap = ((BitmapDrawable) d).getBitmap();
					} else if (d != null && d.getIntrinsicWidth() > 0) {
						Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
						d.setBounds(0, 0, b.getWidth(), b.getHeight());
						d.draw(new Canvas(b));
						state.wallpaperBitmap = b;
					}
				} catch (SecurityException ignored) {
					// no permission to read it: keep the bitmap we have
				}
				// If the re-read failed, the blur and cache step runs again on the previous
				// bitmap.
				if (state.wallpaperBitmap != null) {
					state.blurredBitmap = state.blurBitmap(state.wallpaperBitmap);
					if (state.blurredBitmap != null) {
						// The blur is stored as a lossless PNG in the app's private image
						// directory, and a failed write is ignored.
						File file = new File(state.context.getDir("image", Context.MODE_PRIVATE), "blur");
						try (FileOutputStream out = new FileOutputStream(file)) {
							state.blurredBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
						} catch (Exception ignored) {
						}
					}
				}
				// Listeners are redrawn on the state's handler, or on the main thread when it has
				// none. This happens even when no bitmap exists.
				Handler handler = state.handler != null ? state.handler : new Handler(Looper.getMainLooper());
				handler.post(state.refreshTask);
				return;
			}
			case 13: {
				// Launcher's background-runner job: wallpaper colours for the wallpaper adapter themes
				com.p.launcher.Launcher.updateWallpaperColors((com.p.launcher.Launcher) target);
				return;
			}
		}
	}
}
