/*
 * Downloads a wallpaper video off the main thread and reports the outcome on it. doInBackground
 * passes the URL, the target file and the progress button, wrapped in an ActivityHolder, to
 * ProgressRegistry.download. onPostExecute then either broadcasts ACTION_SAVED, or shows the
 * network error text on the button.
 */
package app.video;

import android.content.Intent;
import android.os.AsyncTask;
import app.download.ActivityHolder;
import app.progress.ProgressRegistry;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.livewallpaper.videowallpaper.*;
import java.io.File;

/** Downloads a video wallpaper with progress on the button, then broadcasts ACTION_SAVED. */
public final class VideoDownloadTask extends AsyncTask<String, Void, Boolean> {
	public static final String ACTION_SAVED = "com.welrovan.theme.action_video_saved";
	private final VideoPreviewActivity activity;
	private final String url, path;
	private final DownloadProgressButton button;

	public VideoDownloadTask(VideoPreviewActivity activity, String url, String path, String name, DownloadProgressButton button) {
		this.activity = activity;
		this.url = url;
		this.path = path;
		this.button = button;
	}

	@Override
	protected Boolean doInBackground(String... strings) {
		return ProgressRegistry.download(url, new File(path), new ActivityHolder(activity, null, button));
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		if (ok) {
			// setPackage limits the broadcast to receivers in this app's own package.
			activity.sendBroadcast(new Intent(ACTION_SAVED).setPackage(activity.getPackageName()));
		} else {
			button.currentText = activity.getString(R.string.network_error);
			button.invalidate();
			// The button becomes clickable again, so a failed download can be started once more.
			button.setClickable(true);
		}
	}
}
