/*
 * Started service that downloads the store config JSON on a worker thread and saves the raw body
 * to the config file. It stores a newer wallpaper version in the default preferences and
 * broadcasts to its own package. serviceState keeps a second start from fetching while one runs,
 * and each start stops itself once it is done or rejected.
 */
package com.welrovan.theme.store.config;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceManager;
import app.store.StoreUtils;
import org.json.JSONObject;
import java.io.FileOutputStream;
import okhttp3.*;

/** Fetches the online store config off the main thread, caches it and tells the store pages. */
public class WpaperConfigService extends Service {
	/** 1 while a fetch runs. */
	public static int serviceState;
	public static String CONFIG_URL = "https://config.example/theme/wallpaper_config.json";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Rejected starts stop at once and are not restarted.
		if (intent == null || !"com.kk.launcher.ACTION_GET_THEME_CONFIG".equals(intent.getAction()) || serviceState == 1) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		serviceState = 1;
		// Example: known 3 and config 5 stores 5; config 3 stores nothing.
		int known = intent.getIntExtra("new_wallpaper_version", 0);
		new Thread(() -> {
			// Any failure (network, invalid JSON, file write) lands in the empty catch. The rest
			// of the steps and the broadcast are skipped, but the state reset below still runs.
			try (Response r = new OkHttpClient().newCall(new Request.Builder().url(CONFIG_URL).build()).execute()) {
				String body = r.body().string();
				if (r.isSuccessful()) {
					// Parsing happens before writing, so a body that isn't JSON never replaces the
					// cached file.
					JSONObject config = new JSONObject(body);
					try (FileOutputStream out = new FileOutputStream(StoreUtils.configFile(this))) {
						out.write(body.getBytes("UTF-8"));
					}
					int version = config.optInt("new_wallpaper_version");
					if (version > known) {
						PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("new_wallpaper_version", version).apply();
					}
					sendBroadcast(new Intent("com.welrovan.theme_WALLPAPER_ONLINE_ACTION").setPackage(getPackageName()));
				}
			} catch (Exception ignored) {
			}
			serviceState = 0;
			// stopSelf(startId) stops the service only if no later start has arrived since.
			stopSelf(startId);
		}).start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
