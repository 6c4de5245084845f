package app.download;

import android.app.Activity;
import app.store.DownloadCallback;
import com.welrovan.theme.store.livewallpaper.videowallpaper.DownloadProgressButton;

/** The listener of one download URL: its activity and what shows the percent. */
public final class ActivityHolder {
	public final Activity activity;
	/**
	 * callback and button may each be null, and ProgressUpdate skips a null one.
	 */
	public final DownloadCallback callback;
	public final DownloadProgressButton button;

	public ActivityHolder(Activity activity, DownloadCallback callback, DownloadProgressButton button) {
		this.activity = activity;
		this.callback = callback;
		this.button = button;
	}
}
