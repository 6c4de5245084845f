package app.crop;

import android.net.Uri;

/** Identity of one image load of the crop screen; a newer load replaces it. */
public final class TaskHandle {
	public final Uri uri;

	public TaskHandle(Uri uri) {
		// There is no equals override, so two handles for the same uri are still different.
		this.uri = uri;
	}
}
