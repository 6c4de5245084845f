/*
 * Keeps theme choices in shared preferences and reports like changes to a remote counter. The
 * applied theme package goes both to the default preferences and to a device-protected copy. Like
 * counts and like flags live in theme_like under like_num_ and is_like_ plus the caller's key.
 * setLikeNumAdd and setLikeNumMin post the theme's package name, name and +1 or −1 on a background
 * task that reuses one lazily created OkHttpClient. Both do nothing when LIKE_URL is null or
 * empty.
 */
package com.welrovan.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import model.ThemeData;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import s4.BackgroundTaskRunner;

/** The applied theme package and the per-theme like state. */
public final class ThemeSettings {
    // Store endpoint that counts likes; empty = likes are kept on this device only
    public static String LIKE_URL = "";

    private static OkHttpClient client;

    /** Stores the applied theme in the normal and the device-protected default preferences. */
    public static void setThemePackageName(Context context, String packageName) {
        // commit() writes synchronously, so this value is stored before the device-protected copy
        // is written.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_theme_package_name", packageName).commit();
        // Device-protected storage can be read before the user unlocks after boot, and
        // ContextCompat returns null below API 24. The copy uses the default preferences file
        // name, <package>_preferences.
        Context protectedContext = ContextCompat.createDeviceProtectedStorageContext(context);
        if (protectedContext != null) {
            protectedContext.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                    .putString("pref_theme_package_name", packageName).commit();
        }
    }

    private static SharedPreferences likes(Context context) {
        return context.getSharedPreferences("theme_like", Context.MODE_PRIVATE);
    }

    /**
     * def is returned when no count has been stored for this key.
     */
    public static int getThemeLikeNum(Context context, int def, String key) {
        return likes(context).getInt("like_num_" + key, def);
    }

    public static void setThemeLikeNum(Context context, int num, String key) {
        // apply() writes to disk in the background, but the next read already sees the new value.
        likes(context).edit().putInt("like_num_" + key, num).apply();
    }

    public static boolean getThemeIsLike(Context context, String key) {
        return likes(context).getBoolean("is_like_" + key, false);
    }

    public static void setThemeIsLike(Context context, String key, boolean like) {
        likes(context).edit().putBoolean("is_like_" + key, like).apply();
    }

    public static void setLikeNumAdd(ThemeData theme) {
        report(theme, 1);
    }

    public static void setLikeNumMin(ThemeData theme) {
        report(theme, -1);
    }

    // Tells the store about one like or unlike; the answer is not awaited
    private static void report(ThemeData theme, int delta) {
        // The URL is read once into a local, so the check and the request use the same value.
        final String url = LIKE_URL;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Null fields are sent as empty strings because FormBody.Builder.add takes only non-null
        // values.
        FormBody body = new FormBody.Builder()
                .add("package_name", theme.packageName == null ? "" : theme.packageName)
                .add("name", theme.name == null ? "" : theme.name)
                .add("like", String.valueOf(delta))
                .build();
        final Request request = new Request.Builder().url(url).post(body).build();
        BackgroundTaskRunner.execute(() -> {
            // Creation is synchronized on the class, so reports running at the same time share one
            // client.
            synchronized (ThemeSettings.class) {
                if (client == null) {
                    client = new OkHttpClient();
                }
            }
            // The response is only closed to release the connection. Exceptions are printed and
            // dropped, and the status code is not checked.
            try (Response ignored = client.newCall(request).execute()) {
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
