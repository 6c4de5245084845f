/*
 * Applies the cropped wallpaper once the user chooses where it goes in the target dialog.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.AsyncTask;
import app.handlers.ActionClickListener;
import app.store.WallpaperApplyTask;
import com.welrovan.theme.store.WallpaperCropperActivity;

/** Kind 1: the chosen option 0/1/2 (home, lock, both) becomes wallpaper mode 1/2/3. */
public final class WallpaperTargetListener implements DialogInterface.OnClickListener {
	public final ActionClickListener listener;
	public final int kind;

	public WallpaperTargetListener(ActionClickListener listener, int kind) {
		this.listener = listener;
		this.kind = kind;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// listener.target must be the cropper activity, which serves as both of the task's first
		// two arguments.
		WallpaperCropperActivity c = (WallpaperCropperActivity) listener.target;
		// The task runs on the shared thread pool, so several applies can overlap.
		new WallpaperApplyTask(c, c, which + 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
