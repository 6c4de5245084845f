/*
 * Grabs the frame at time 0 of a video with MediaMetadataRetriever and saves it as a PNG, creating
 * the directory first; any failure is silently ignored.
 */
package app.thumb;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import java.io.*;

/** Writes the first frame of a video as PNG dir/name. */
public final class ThumbnailTask extends AsyncTask<Void, Void, Void> {
	private final String video, dir, name;

	public ThumbnailTask(String video, String dir, String name) {
		this.video = video;
		this.dir = dir;
		this.name = name;
	}

	@Override
	protected Void doInBackground(Void... voids) {
		MediaMetadataRetriever r = new MediaMetadataRetriever();
		try {
			r.setDataSource(video);
			Bitmap frame = r.getFrameAtTime(0);
			new File(dir).mkdirs();
			try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
				// Quality 100 is ignored for PNG, which is lossless.
				frame.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			r.release();
		} catch (Exception ignored) {
		}
		return null;
	}
}
