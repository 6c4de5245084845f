package com.android.wallpaperpicker;

import android.app.WallpaperManager;
import android.graphics.BitmapRegionDecoder;
import android.net.Uri;
import android.os.*;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import app.billing.ActionRunnable;
import app.crop.TaskHandle;
import com.android.photos.views.TiledImageView;
import com.welrovan.plauncher.R;
import java.io.*;
import okhttp3.*;
import util.WallpaperUtils;

/** Shows the image of the intent's Uri (content, file or http) tiled, and sets it as wallpaper. */
public class WallpaperCropActivity extends AppCompatActivity {
	/** The load in progress, null once shown. */
	public TaskHandle loadTask;
	/** Spinner shown when a load takes over a second. */
	public View loadingView;
	public TiledImageView cropView;
	public View setButton;
	/** Local copy of the shown image, null until loaded. */
	public File imageFile;
	public final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_crop_activity);
		cropView = findViewById(R.id.crop_view);
		loadingView = findViewById(R.id.crop_loading);
		setButton = findViewById(R.id.set_wallpaper_button);
		setButton.setOnClickListener(v -> setWallpaper());
		// Without intent data nothing loads, and the set button then does nothing.
		if (getIntent().getData() != null) load(getIntent().getData());
	}

	public void load(Uri uri) {
		// The handle identifies this load. A later load replaces loadTask, so this load's result
		// is dropped.
		TaskHandle handle = loadTask = new TaskHandle(uri);
		handler.postDelayed(new ActionRunnable(4, handle, this), 1000);
		new Thread(() -> {
			// Named from the Uri's hash, so reopening the same Uri reuses the cached copy without
			// fetching it again.
			File file = new File(getCacheDir(), "crop_" + Math.abs(uri.toString().hashCode()));
			BitmapRegionDecoder decoder = null;
			try {
				// An existing file is used as is. A failed copy or decode deletes the file, so the
				// next try starts over.
				if (!file.exists()) {
					try (InputStream in = open(uri); FileOutputStream out = new FileOutputStream(file)) {
						byte[] buf = new byte[8192];
						for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
					}
				}
				decoder = BitmapRegionDecoder.newInstance(file.getPath(), false);
			} catch (Exception e) {
				file.delete();
			}
			BitmapRegionDecoder result = decoder;
			runOnUiThread(() -> {
				// Stale when a newer load has started; its result is then ignored.
				if (loadTask != handle) return;
				loadTask = null;
				loadingView.setVisibility(View.GONE);
				if (result != null) {
					imageFile = file;
					cropView.setImage(result);
				}
			});
		}).start();
	}

	InputStream open(Uri uri) throws Exception {
		String s = uri.getScheme();
		if ("http".equals(s) || "https".equals(s)) {
			return new OkHttpClient().newCall(new Request.Builder().url(uri.toString()).build()).execute().body().byteStream();
		}
		return getContentResolver().openInputStream(uri);
	}

	/** Sets the shown image as home wallpaper off the main thread, then closes. */
	public void setWallpaper() {
		// Does nothing until a load has succeeded.
		if (imageFile == null) return;
		// Read into a local so a later load cannot change which file the thread sets.
		File file = imageFile;
		new Thread(() -> {
			try (InputStream in = new FileInputStream(file)) {
				WallpaperManager.getInstance(this).setStream(in);
				WallpaperUtils.onWallpaperApplied(this);
			} catch (Exception ignored) {
			}
		}).start();
		// Closes at once, before the wallpaper is set; errors while setting are dropped by the
		// catch.
		finish();
	}
}
