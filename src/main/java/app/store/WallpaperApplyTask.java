/*
 * Runs off the main thread: decodes the cropper activity's image file, scales it to the screen
 * size and sets it as wallpaper for the given target. It then saves a JPEG copy in the store's
 * wallpaper directory and announces it. The activity finishes on completion, whatever the outcome.
 */
package app.store;

import android.app.WallpaperManager;
import android.content.*;
import android.graphics.*;
import android.os.AsyncTask;
import android.view.WindowManager;
import com.welrovan.theme.store.WallpaperCropperActivity;
import java.io.*;
import util.WallpaperUtils;

/** Sets the cropper's image, centre-cropped to the screen, for mode 1 home, 2 lock, 3 both. */
public final class WallpaperApplyTask extends AsyncTask<Void, Void, Boolean> {
	private final Context context;
	private final WallpaperCropperActivity activity;
	private final int mode;

	public WallpaperApplyTask(WallpaperCropperActivity context, WallpaperCropperActivity activity, int mode) {
		// The application context is kept for service and broadcast calls; the activity is used
		// only for its image file and to finish it.
		this.context = context.getApplicationContext();
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	protected Boolean doInBackground(Void... voids) {
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(activity.imageFile.getPath());
			Bitmap cropped = WallpaperUtils.scaleToScreen(bitmap, WallpaperUtils.getScreenSize((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)));
			WallpaperManager.getInstance(context).setBitmap(cropped, null, true, mode);
			// keep a copy among the saved wallpapers
			File saved = new File(StoreUtils.dir("wallpaper"), "wallpaper_" + System.currentTimeMillis() + ".jpg");
			try (FileOutputStream out = new FileOutputStream(saved)) {
				cropped.compress(Bitmap.CompressFormat.JPEG, 95, out);
			}
			context.sendBroadcast(new Intent(StoreUtils.ACTION_WALLPAPER_SAVED).setPackage(context.getPackageName()));
			WallpaperUtils.onWallpaperApplied(context);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		activity.finish();
	}
}
