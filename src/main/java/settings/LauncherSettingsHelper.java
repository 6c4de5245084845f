package settings;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.weather.widget.WidgetItem;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Launcher settings, the purchase signature check, the weather request and the shared event bus. */
public final class LauncherSettingsHelper {
    // Bus for usage statistics results; the default bus, so its subscribers receive them
    public static EventBus messageBus = EventBus.getDefault();

    // Time the user last went to rate the app
    public static long lastRateTime;

    // Base64 X.509 public key that purchases are signed with. The tree holds none, so no
    // purchase passes verifyPurchase.
    private static final String PUBLIC_KEY = "";

    private static PinyinConverter pinyinConverter;
    private static OkHttpClient client;

    /** Checks a purchase's SHA1withRSA signature against the app's public key. */
    public static boolean verifyPurchase(String signedData, String signature) throws IOException {
        // An empty argument or key refuses the purchase before any key parsing is attempted.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature) || TextUtils.isEmpty(PUBLIC_KEY)) {
            return false;
        }
        PublicKey key;
        try {
            byte[] decoded = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
            key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decoded));
        } catch (Exception e) {
            // A key that will not parse reaches the caller as an IOException, not as false, so a
            // broken key is told apart from a bad signature.
            throw new IOException("Invalid key specification", e);
        }
        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // getBytes uses the platform charset, which is UTF-8 on Android; the bytes must match
            // the ones that were signed.
            sig.update(signedData.getBytes());
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            // Malformed Base64 in the signature, or any crypto failure, counts as unverified.
            return false;
        }
    }

    /** Blocking GET of the weather query; the body parsed into a weather item, null when it fails. */
    public static WidgetItem loadWeather(String url) {
        // The class lock makes concurrent first calls share one client rather than each building
        // their own.
        synchronized (LauncherSettingsHelper.class) {
            if (client == null) {
                client = new OkHttpClient();
            }
        }
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for text it cannot parse as an
            // http or https URL.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            // no usable address (e.g. the weather setting is empty): a failed load
            return null;
        }
        // try-with-resources closes the response, which releases its connection; execute blocks
        // the calling thread.
        try (Response response = client.newCall(request).execute()) {
            // A non-2xx status gives null without reading the body.
            return response.isSuccessful() ? WidgetItem.fromJson(response.body().string()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The lock makes every caller share one converter, and with it one lazily built
     * transliterator.
     */
    public static synchronized PinyinConverter getPinyinConverter() {
        if (pinyinConverter == null) {
            pinyinConverter = new PinyinConverter();
        }
        return pinyinConverter;
    }

    public static void setDockShape(Context context, int shape) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_dock_shape", shape).apply();
    }

    /** The theme's dock shape: -1 a full-width bar, 0 a rounded card, 1 a capsule. */
    public static int getDockShape(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_dock_shape", -1);
    }

    public static void setWidgetType(Context context, int appWidgetId, String type) {
        // The key carries the widget id, so each widget keeps its own type.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_widget_type_" + appWidgetId, type).apply();
    }

    public static String getWidgetType(Context context, int appWidgetId, String def) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_widget_type_" + appWidgetId, def);
    }

    /** Eye protection end time, "HH:mm". */
    public static String getScheduleTime(Context context) {
        String time = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_protection_end_time", "07:00");
        // Guards a null stored value, so callers always get a time string.
        return time == null ? "07:00" : time;
    }
}
