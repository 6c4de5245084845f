package androidx.appcompat.app;

import android.content.Context;

import com.da.config.RecommendApp;

import org.json.JSONArray;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import u0.RecommendDataStore;

/**
 * Background task picked by kind. Kind 3 parses the saved recommend data into
 * RecommendDataStore.cachedList; a missing or broken file leaves the list as it is.
 */
public final class RecommendDataLoader implements Runnable {
    public final Context context;
    public final int kind;

    public RecommendDataLoader(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        File file = RecommendDataStore.dataFile(context);
        // Any kind other than 3 does nothing.
        if (kind != 3 || !file.exists()) {
            return;
        }
        try {
            // The whole file is read as UTF-8 and must hold a JSON array of app objects.
            JSONArray apps = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            ArrayList<RecommendApp> list = new ArrayList<>();
            for (int i = 0; i < apps.length(); i++) {
                list.add(new RecommendApp(apps.getJSONObject(i)));
            }
            // Assigned only after every entry has parsed, so one bad entry keeps the previous
            // list.
            RecommendDataStore.cachedList = list;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
