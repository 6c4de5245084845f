package app.store;

import android.content.Context;
import android.widget.Toast;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import org.json.*;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import model.ThemeData;

/** Store files and the cached online config. */
public final class StoreUtils {
	/** Sent (own package) when a wallpaper is saved to the wallpaper dir. */
	public static final String ACTION_WALLPAPER_SAVED = "com.welrovan.theme.action_wallpaper_saved";

	public static File dir(String name) {
		// Created on every call, so callers can write straight into the directory.
		File f = new File(KKStoreTabHostActivity.storageRoot, ".ThemePlay/" + name);
		f.mkdirs();
		return f;
	}

	/** Saved wallpapers, newest first. */
	public static ArrayList getMineWallpapers() {
		// listFiles gives null when the directory cannot be read; that yields an empty list.
		File[] files = dir("wallpaper").listFiles(File::isFile);
		ArrayList list = new ArrayList(Arrays.asList(files == null ? new File[0] : files));
		// Descending lastModified puts the newest first.
		list.sort((a, b) -> Long.compare(((File) b).lastModified(), ((File) a).lastModified()));
		return list;
	}

	public static Toast makeToast(Context ctx, int duration, String text) {
		// Argument order differs from Toast.makeText: duration comes before text.
		return Toast.makeText(ctx, text, duration);
	}

	public static File configFile(Context ctx) {
		return new File(ctx.getFilesDir(), "wallpaper_config.json");
	}

	/** The cached config, empty when none was fetched yet. */
	public static JSONObject config(Context ctx) {
		try {
			// Any failure, such as a missing file or bad JSON, gives an empty object instead of an
			// exception.
			return new JSONObject(new String(Files.readAllBytes(configFile(ctx).toPath()), StandardCharsets.UTF_8));
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	public static ArrayList list(JSONArray array) {
		ArrayList list = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) list.add(array.optJSONObject(i));
		return list;
	}

	/** An online theme entry of the config as ThemeData (wallpaperPath = its preview image). */
	public static ThemeData toTheme(JSONObject o) {
		ThemeData t = new ThemeData();
		t.name = o.optString("name");
		t.packageName = o.optString("package");
		t.downloadUrl = o.optString("url");
		t.wallpaperPath = o.optString("preview");
		t.primeOnly = o.optBoolean("prime");
		t.likeNum = o.optInt("like");
		t.timestamp = o.optLong("time");
		// Downloaded means a file with the theme name exists in the theme dir, the path
		// ThemeDownloadTask writes.
		t.needDownload = !new File(dir("theme"), t.name).exists();
		return t;
	}
}
