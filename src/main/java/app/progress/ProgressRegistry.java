/*
 * Downloads a URL to a file through an OkHttp client whose network interceptor wraps each response
 * body in ProgressBody.Body, keyed by the request URL string. download registers the holder under
 * that same URL for the duration of the call, so progress has a listener to go to.
 */
package app.progress;

import app.download.ActivityHolder;
import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.*;
import okio.*;

/** Download URL -> listener; downloads report their percent through ProgressBody. */
public final class ProgressRegistry {
	public static Map<String, ActivityHolder> listeners = new ConcurrentHashMap<>();

	private static final OkHttpClient client = new OkHttpClient.Builder().addNetworkInterceptor(chain -> {
		Response r = chain.proceed(chain.request());
		return r.newBuilder().body(new ProgressBody.Body(r.body(), chain.request().url().toString())).build();
	}).build();

	/** Blocking download of url to file, percent to holder; false on any failure. */
	public static boolean download(String url, File file, ActivityHolder holder) {
		listeners.put(url, holder);
		// The data is written to file.part and renamed only on success; finally deletes the part,
		// which after a successful rename no longer exists.
		File part = new File(file.getPath() + ".part");
		file.getParentFile().mkdirs();
		try (Response r = client.newCall(new Request.Builder().url(url).build()).execute()) {
			if (!r.isSuccessful()) return false;
			try (BufferedSink sink = Okio.buffer(Okio.sink(part))) {
				sink.writeAll(r.body().source());
			}
			return part.renameTo(file);
		} catch (Exception e) {
			return false;
		} finally {
			listeners.remove(url);
			part.delete();
		}
	}
}
