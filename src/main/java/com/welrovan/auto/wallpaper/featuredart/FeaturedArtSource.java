/*
 * Runs as a started service that acts on the start intent's action. "next" downloads a JSON
 * description on a background thread, saves the image it names into the app's files folder and
 * records that image as the current artwork. "share" opens a chooser with the saved title and
 * image link, or posts a task to the main thread when no title is saved or "featured" is not the
 * selected source. Each run stops the service with its own startId.
 */
package com.welrovan.auto.wallpaper.featuredart;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.*;
import app.background.TypedTaskRunnable;
import com.welrovan.auto.wallpaper.settings.Prefs;
import org.json.JSONObject;
import java.io.File;
import okhttp3.*;
import okio.Okio;

/** Featured artwork: "next" fetches {title, imageUri} from FEATURED_URL; "share" shares it. */
public class FeaturedArtSource extends Service {
	public static String FEATURED_URL = "https://config.example/featured/art.json";
	final OkHttpClient client = new OkHttpClient();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent gives a null action, which matches neither branch and only reaches the
		// stopSelf at the end.
		String action = intent == null ? null : intent.getAction();
		if ("next".equals(action)) {
			// onStartCommand runs on the main thread, so the network calls go to a new thread. The
			// return below skips the shared stopSelf, so the service stops only once the fetch
			// ends.
			new Thread(() -> {
				fetch();
				stopSelf(startId);
			}).start();
			return START_NOT_STICKY;
		}
		if ("share".equals(action)) {
			String title = Prefs.getPrefs(this).getString("featured_title", null);
			if (title == null || !"featured".equals(Prefs.getPrefs(this).getString("source", null))) {
				new Handler(Looper.getMainLooper()).post(new TypedTaskRunnable(this, 9));
			} else {
				startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
						.putExtra(Intent.EXTRA_TEXT, title + " " + Prefs.getPrefs(this).getString("featured_link", "")), null)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	void fetch() {
		// try-with-resources closes each response. Any failure, such as a network error, JSON
		// without "imageUri" or a failed file write, ends in the empty catch and leaves the prefs
		// unchanged.
		try (Response r = client.newCall(new Request.Builder().url(FEATURED_URL).build()).execute()) {
			JSONObject art = new JSONObject(r.body().string());
			String image = art.getString("imageUri");
			// The file name comes from the image URL's hash, so fetching the same URL again
			// overwrites the same file.
			File file = new File(getFilesDir(), "featured_" + Math.abs(image.hashCode()));
			try (Response img = client.newCall(new Request.Builder().url(image).build()).execute()) {
				// A failed image response returns before any pref is written, so the previous
				// artwork stays in place.
				if (!img.isSuccessful()) return;
				try (okio.Sink sink = Okio.sink(file)) {
					img.body().source().readAll(sink);
				}
			}
			String title = art.optString("title");
			// Prefs are written only after the whole image is on disk. featured_link keeps the
			// image URL, which share appends after the title.
			Prefs.getPrefs(this).edit().putString("featured_title", title).putString("featured_link", image).apply();
			Prefs.setArtwork(this, Uri.fromFile(file), title);
		} catch (Exception ignored) {
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
