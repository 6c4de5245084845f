/*
 * Small helpers: dp-to-pixel conversion through the launcher's Utilities, the sidebar colour read
 * from default preferences, and an even mix of two colours.
 */
package util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import androidx.core.graphics.ColorUtils;

import com.p.launcher.Utilities;

public final class DensityUtils {

    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return Utilities.pxFromDp(dp, metrics);
    }

    /** The sidebar's chosen colour, -1 when none is set. */
    public static int getThemeColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_sidebar_theme_color", -1);
    }

    public static int blendColor(int color1, int color2) {
        // Ratio 0.5 averages each ARGB channel, alpha included.
        return ColorUtils.blendARGB(color1, color2, 0.5f);
    }
}
