/*
 * Started service that, on "publish_new_artwork", selects "single" as the source. When a "uri"
 * extra is present, it records that Uri with the optional "title" as the current artwork, then
 * stops.
 */
package com.welrovan.auto.wallpaper.single;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import com.welrovan.auto.wallpaper.settings.Prefs;

/** Single image source: a published image becomes the current artwork. */
public class SingleArtSource extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && "publish_new_artwork".equals(intent.getAction())) {
			Uri uri = intent.getParcelableExtra("uri");
			// The source is switched even when the uri extra is missing.
			Prefs.getPrefs(this).edit().putString("source", "single").apply();
			if (uri != null) Prefs.setArtwork(this, uri, intent.getStringExtra("title"));
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
