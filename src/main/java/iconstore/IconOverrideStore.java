/*
 * One process-wide store that reads and writes single keys in any named private preferences file.
 * Callers pass the file name with each call. getPrefName gives the name of the app's default file.
 */
package iconstore;

import android.content.Context;
import android.content.SharedPreferences;

/** Values kept in named preference files: icon title overrides, hidden apps, pop-up opt-outs. */
public final class IconOverrideStore {
    private static IconOverrideStore instance;

    private final Context context;

    private IconOverrideStore(Context context) {
        this.context = context;
    }

    public static IconOverrideStore get(Context context) {
        return getInstance(context);
    }

    /**
     * The lock makes concurrent first calls create just one instance.
     */
    public static synchronized IconOverrideStore getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the long-lived instance does not hold on to the
            // caller's activity.
            instance = new IconOverrideStore(context.getApplicationContext());
        }
        return instance;
    }

    /** Name of the app's default preferences file. */
    public static String getPrefName(Context context) {
        // For a package named a.b this returns "a.b_preferences".
        return context.getPackageName() + "_preferences";
    }

    private SharedPreferences prefs(String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public String getString(String file, String key, String def) {
        return prefs(file).getString(key, def);
    }

    public boolean getBoolean(String file, String key, boolean def) {
        return prefs(file).getBoolean(key, def);
    }

    public void putString(String file, String key, String value) {
        // apply() writes to disk in the background, but reads in this process see the new value at
        // once.
        prefs(file).edit().putString(key, value).apply();
    }

    public void putBoolean(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).apply();
    }

    public void remove(String file, String key) {
        prefs(file).edit().remove(key).apply();
    }
}
