package app.download;

/** Shows a download percent on the listener's UI thread. */
public final class ProgressUpdate implements Runnable {
	public final ActivityHolder holder;
	public final int percent;

	public ProgressUpdate(ActivityHolder holder, int percent) {
		this.holder = holder;
		this.percent = percent;
	}

	@Override
	public void run() {
		// The callback is told first, then the button, and either may be null.
		if (holder.callback != null) holder.callback.onProgress(percent);
		if (holder.button != null) holder.button.setProgress(percent);
	}
}
