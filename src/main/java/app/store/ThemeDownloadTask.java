/*
 * Background theme download: onPreExecute reports 0%, and doInBackground downloads through
 * ProgressRegistry with an ActivityHolder wrapping the callback. It then scans the file as a zip
 * for the first entry whose name starts with wallpaper. onPostExecute reports failure, or sends
 * two package-local broadcasts and then calls onDownloaded.
 */
package app.store;

import android.app.Activity;
import android.content.*;
import android.os.AsyncTask;
import app.download.ActivityHolder;
import app.progress.ProgressRegistry;
import java.io.*;
import java.util.zip.*;

/** Downloads a theme file to .ThemePlay/theme/<name>; its wallpaper entry goes to <name>.jpg. */
public final class ThemeDownloadTask extends AsyncTask<Void, Void, Boolean> {
	private final Context context;
	private final String url, name;
	private final DownloadCallback callback;

	public ThemeDownloadTask(Context context, String url, String name, DownloadCallback callback) {
		this.context = context;
		this.url = url;
		this.name = name;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		callback.onProgress(0);
	}

	@Override
	protected Boolean doInBackground(Void... voids) {
		File file = new File(StoreUtils.dir("theme"), name);
		// The context must be an Activity, since it is cast for the holder; a failed download ends
		// the task with false.
		if (!ProgressRegistry.download(url, file, new ActivityHolder((Activity) context, callback, null))) return false;
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(file))) {
			for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
				if (e.getName().startsWith("wallpaper")) {
					try (FileOutputStream out = new FileOutputStream(file.getPath() + ".jpg")) {
						byte[] buf = new byte[8192];
						for (int n; (n = zip.read(buf)) > 0; ) out.write(buf, 0, n);
					}
					break;
				}
			}
		} catch (Exception ignored) {
			// not a zip: no wallpaper
		}
		// Returns true once the download succeeded, whether or not a wallpaper entry was found or
		// reading it as a zip failed.
		return true;
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		if (!ok) {
			callback.onFailed();
			return;
		}
		context.sendBroadcast(new Intent("com.welrovan.themeaction_installed_theme").setPackage(context.getPackageName()));
		context.sendBroadcast(new Intent(".action_theme_download_label").setPackage(context.getPackageName()));
		callback.onDownloaded();
	}
}
