/*
 * Reads and writes UTF-8 text files in the app's files directory, turns JSON text into lists of
 * HotWordInfo sites, and opens a URL in whatever app handles it. Each failure is absorbed here:
 * missing files give null, bad JSON gives an empty list, and a URL with no handler does nothing.
 */
package app.files;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.example.search.model.HotWordInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Text files under the app's files directory and the search page's site lists. */
public final class FileUtils {

    /** The file {@code name} in the app's files directory, or null when it does not exist. */
    public static File getFile(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        return file.exists() ? file : null;
    }

    /**
     * Returns null if the file cannot be read, so callers must check before parsing.
     */
    public static String readText(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Replaces any existing file of that name. A failed write is only logged.
     */
    public static void saveText(Context context, String text, String name) {
        try {
            Files.write(new File(context.getFilesDir(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Top sites use the same {name, url, icon} form as parseList.
     */
    public static List parseTopSites(String json) {
        return parseList(json);
    }

    /** A JSON array of {name, url, icon} entries; empty when the text is not such an array. */
    public static List parseList(String json) {
        ArrayList<HotWordInfo> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                HotWordInfo info = new HotWordInfo();
                // optString gives "" for a missing key, so no field is ever null.
                info.name = item.optString("name");
                info.url = item.optString("url");
                info.icon = item.optString("icon");
                list.add(info);
            }
        } catch (JSONException e) {
            // All or nothing: one bad element empties the whole list, so [{"name":"a"}, 5] returns
            // an empty list, not one item.
            list.clear();
        }
        return list;
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // When no app can handle the URL, the tap does nothing.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
