package u0;

import android.content.Context;
import android.content.pm.PackageManager;

import com.da.config.RecommendApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The recommend data: a JSON array of apps (packageName, name, icon, desc) kept in
 * da_cache/recommend_data.json of the external cache, and the parsed list of it.
 */
public final class RecommendDataStore {
    /**
     * volatile, so readers see a replaced list whole; assign a new list rather than changing this
     * one in place.
     */
    public static volatile ArrayList<RecommendApp> cachedList = new ArrayList<>();

    public static File dataFile(Context context) {
        return new File(new File(context.getExternalCacheDir(), "da_cache"), "recommend_data.json");
    }

    /** Drops the apps that are already installed and returns the rest as a JSON array. */
    public static String filterData(Context context, String json) throws JSONException {
        // Throws JSONException when the text is not a JSON array or an element is not an object.
        JSONArray apps = new JSONArray(json);
        JSONArray kept = new JSONArray();
        PackageManager pm = context.getPackageManager();
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            try {
                // A successful lookup means the app is installed, and only the NameNotFound path
                // keeps it.
                pm.getPackageInfo(app.optString("packageName"), 0);
            } catch (PackageManager.NameNotFoundException notInstalled) {
                // Kept apps stay in their original order.
                kept.put(app);
            }
        }
        return kept.toString();
    }

    public static void saveData(Context context, String data) throws IOException {
        File file = dataFile(context);
        // If the directory cannot be made, opening the stream throws FileNotFoundException, an
        // IOException.
        file.getParentFile().mkdirs();
        // Overwrites the whole file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        }
    }
}
