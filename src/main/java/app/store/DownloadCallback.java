package app.store;

/** What a theme download reports. */
public interface DownloadCallback {
	/**
	 * ThemeDownloadTask reports 0 before the download starts.
	 */
	void onProgress(int percent);

	void onDownloaded();

	void onFailed();
}
