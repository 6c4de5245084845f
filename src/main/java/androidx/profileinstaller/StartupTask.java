/*
 * Runs one of three startup jobs chosen by kind: writing the app profile, touching the wallpaper
 * info, or refreshing cached recommend data from a remote config. The refresh path reads the last
 * request time from the "mix_ad_pref" preferences and skips the fetch when the cached JSON file
 * exists and is fresh, or when the last request is under 12 hours old. Otherwise it fetches with
 * the advertising id, filters and stores the response, then hands off to a background loader.
 * Failures in the preference lookup and in the fetch are printed and end the task.
 */
package androidx.profileinstaller;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import s4.BackgroundTaskRunner;
import util.FirstRunHelper;
import app.util.StreamUtils;

import u0.RecommendDataStore;

/**
 * Runnable whose work is picked by the int given at construction. 0 writes the app's
 * profile, 1 queries the wallpaper info, and any other value runs the
 * recommend-data refresh.
 */
public final class StartupTask implements Runnable {
   public final int kind;
   public final Context context;

   public StartupTask(Context context, int kind) {
      this.kind = kind;
      this.context = context;
   }

   @Override
   public void run() {
      // Kinds 0 and 1 return at once; every other value, including negatives, takes the default
      // refresh path.
      switch (this.kind) {
      case 0:
         ProfileInstaller.writeProfile(context);
         return;
      case 1:
         try {
            // The returned info is discarded and any exception is ignored, so only the call's own
            // side effects remain.
            WallpaperManager.getInstance(context).getWallpaperInfo();
         } catch (Exception e) {
         }

         return;
      default:
         Context appContext = context.getApplicationContext();

         // Each early exit below uses break done, which jumps to the final return; a completed
         // fetch returns from inside the try instead.
         done: {
            SharedPreferences prefs;
            try {
               prefs = context.getSharedPreferences("mix_ad_pref", Context.MODE_PRIVATE);
            } catch (Exception e) {
               e.printStackTrace();
               break done;
            }

            // Yields -1 when no request was ever recorded, which makes the elapsed time in the
            // checks below larger than any 12-hour window.
            long lastRequest = prefs.getLong("last_req_times", -1L);
            File cacheDir = context.getExternalCacheDir();
            // Without external cache storage there is no cached file to check, so no refresh is
            // attempted.
            if (cacheDir == null) {
               break done;
            }

            cacheDir = new File(cacheDir, "da_cache");
            // Refresh at most every 12 hours while cached data exists.
            if (new File(cacheDir, "recommend_data.json").exists() && System.currentTimeMillis() - lastRequest <= 43200000L) {
               break done;
            }

            if (TextUtils.isEmpty("https://ads.example/personal/config.php")) {
               break done;
            }

            SharedPreferences appPrefs = appContext.getSharedPreferences("mix_ad_pref", Context.MODE_PRIVATE);
            long now = System.currentTimeMillis();
            // Second age check, against the application-context preferences and a single now; e.g.
            // a last request 11 hours ago gives 39600000 < 43200000 and skips the fetch even when
            // the cache file is missing.
            if (now - appPrefs.getLong("last_req_times", -1L) < 43200000L) {
               break done;
            }

            try {
               Bundle params = new Bundle();
               String advertisingId = FirstRunHelper.getAdvertisingId(appContext);
               params.putString("application", "appName");
               params.putString("app_name", "");
               params.putString("placement_id", "recommend");
               params.putString("gaid", advertisingId);
               byte[] response = StreamUtils.fetchBytes(params);
               String body = null;
               if (response != null) {
                  body = StreamUtils.bytesToString(response);
               }

               // An empty body or the literal empty JSON array leaves the stored timestamp and
               // data untouched, so the next run fetches again.
               if (!TextUtils.isEmpty(body) && !TextUtils.equals("[]", body)) {
                  String data = RecommendDataStore.filterData(appContext, body);
                  // commit() writes synchronously, recording the request time and clearing the old
                  // recents and data entries before the filtered data is saved.
                  appPrefs.edit().putLong("last_req_times", now).remove("recents").remove("recommend_data").commit();
                  RecommendDataStore.saveData(appContext, data);
               }

               // The loader is scheduled even when the response was empty or "[]".
               BackgroundTaskRunner.execute(new androidx.appcompat.app.RecommendDataLoader(appContext, 3));
               return;
            } catch (IOException e) {
               e.printStackTrace();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         return;
      }
   }
}
