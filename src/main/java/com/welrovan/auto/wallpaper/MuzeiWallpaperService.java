package com.welrovan.auto.wallpaper;

import android.app.*;
import android.content.*;
import android.graphics.Canvas;
import android.os.*;
import android.service.wallpaper.WallpaperService;
import android.view.*;
import app.background.ActivityRunnable;
import com.welrovan.auto.wallpaper.render.MuzeiBlurRenderer;
import com.welrovan.auto.wallpaper.settings.Prefs;

/** Auto wallpaper: the current artwork, blurred; a tap shows it sharp for 3 s. */
public class MuzeiWallpaperService extends WallpaperService {
	public static boolean isActive(Context context) {
		WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
		return info != null && info.getServiceName().equals(MuzeiWallpaperService.class.getName()) && info.getPackageName().equals(context.getPackageName());
	}

	@Override
	public Engine onCreateEngine() {
		return new MuzeiWallpaperEngine();
	}

	public class MuzeiWallpaperEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
		public final MuzeiBlurRenderer renderer = new MuzeiBlurRenderer(MuzeiWallpaperService.this, this::draw);
		public boolean isPaused;
		public final Handler handler = new Handler(Looper.getMainLooper());
		public final Runnable blurRunnable = () -> renderer.setBlurred(true, false);

		@Override
		public void onCreate(SurfaceHolder holder) {
			super.onCreate(holder);
			setTouchEventsEnabled(true);
			Prefs.getPrefs(MuzeiWallpaperService.this).registerOnSharedPreferenceChangeListener(this);
			handler.post(new ActivityRunnable(renderer, 12));
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
			if ("artwork_uri".equals(key)) handler.post(new ActivityRunnable(renderer, 12));
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getEventTime() - event.getDownTime() < 300) {
				handler.post(new ActivityRunnable(this, 9));
			}
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			isPaused = !visible;
			if (!visible) {
				handler.removeCallbacks(blurRunnable);
				renderer.isBlurred = true;
			}
			draw();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			draw();
		}

		void draw() {
			SurfaceHolder holder = getSurfaceHolder();
			Canvas canvas = holder.lockCanvas();
			if (canvas == null) return;
			renderer.draw(canvas, canvas.getWidth(), canvas.getHeight());
			holder.unlockCanvasAndPost(canvas);
		}

		@Override
		public void onDestroy() {
			handler.removeCallbacksAndMessages(null);
			Prefs.getPrefs(MuzeiWallpaperService.this).unregisterOnSharedPreferenceChangeListener(this);
			super.onDestroy();
		}
	}
}
