/*
 * Collects small helpers: null-tolerant stream closing and a form POST to RECOMMEND_URL through
 * one lazily created OkHttp client. Thin wrappers forward events to MobclickAgent. There is a
 * connectivity check against the application instance and a check for this package's live
 * wallpaper service. Video wallpaper settings are written to shared preferences with commit, so
 * each call blocks until the values are written.
 */
package app.util;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.p.launcher.LauncherApplication;
import com.umeng.analytics.MobclickAgent;
import com.welrovan.plauncher.R;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Stream closing, the recommend-data request, analytics forwarding and video wallpaper settings. */
public final class StreamUtils {
    // Recommend data endpoint; not final so tests can point it at a local server
    public static String RECOMMEND_URL = "https://ads.example/personal/config.php";

    /**
     * Shared across calls so requests reuse one connection pool; it is created on first use by
     * client().
     */
    private static OkHttpClient client;

    public static void closeInput(InputStream in) {
        closeQuietly(in);
    }

    public static void closeOutput(OutputStream out) {
        closeQuietly(out);
    }

    /**
     * Null is skipped and an IOException from close is swallowed, so this can run in finally
     * blocks without masking the first error.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one client.
     */
    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** Posts the bundle's strings form-encoded; the body bytes, or null when the server refuses. */
    public static byte[] fetchBytes(Bundle params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // Only string values are read; getString yields null for missing or non-string values, and
        // these are sent as empty strings.
        for (String key : params.keySet()) {
            String value = params.getString(key);
            form.add(key, value == null ? "" : value);
        }
        Request request = new Request.Builder().url(RECOMMEND_URL).post(form.build()).build();
        // Runs synchronously, so it must be called off the main thread; try-with-resources closes
        // the response.
        try (Response response = client().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            return response.body().bytes();
        }
    }

    public static String bytesToString(byte[] bytes) {
        // Decodes as UTF-8 regardless of any charset the server declared.
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static int getDialogTheme(Context context) {
        return R.style.LibTheme_MD_Dialog;
    }

    public static void logEvent(Context context, String id) {
        MobclickAgent.onEvent(context, id);
    }

    public static void logEvent(Context context, String id, String label) {
        MobclickAgent.onEvent(context, id, label);
    }

    /**
     * logEventParam, logEventValue and onEvent all forward the same way as the three-argument
     * logEvent.
     */
    public static void logEventParam(Context context, String id, String label) {
        MobclickAgent.onEvent(context, id, label);
    }

    public static void logEventValue(Context context, String id, String label) {
        MobclickAgent.onEvent(context, id, label);
    }

    public static void onEvent(Context context, String id, String label) {
        MobclickAgent.onEvent(context, id, label);
    }

    public static boolean isNetworkAvailable() {
        // Uses the application's static instance rather than a passed context, and returns false
        // before that instance is set.
        Context context = LauncherApplication.mInstance;
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the current live wallpaper is this app's service {@code className}. */
    public static boolean isWallpaperServiceActive(Context context, String className) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        // True only when a live wallpaper is active, belongs to this package and has a service
        // name equal to className; a static wallpaper gives null info and false.
        return info != null && context.getPackageName().equals(info.getPackageName())
                && className.equals(info.getServiceName());
    }

    // Video wallpaper settings; mode 4 (multi-process) because the wallpaper service rereads them
    public static void saveWallpaperPath(Context context, String path) {
        // Stores under the same video_path key as saveVideoSource.
        saveVideoSource(context, path);
    }

    public static void saveVideoSource(Context context, String path) {
        context.getSharedPreferences("video_path_name", Context.MODE_MULTI_PROCESS).edit().putString("video_path", path).commit();
    }

    public static void saveVideoName(Context context, String name) {
        context.getSharedPreferences("video_path_name", Context.MODE_MULTI_PROCESS).edit().putString("video_name", name).commit();
    }

    /** Whether the video wallpaper plays with sound. */
    public static void saveWallpaperSetting(Context context, boolean hasVoice) {
        // Stored in the default preferences file, not the multi-process video_path_name file, so
        // readers must look there.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("wallpaper_has_voice", hasVoice).commit();
    }
}
