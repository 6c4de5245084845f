/*
 * Draws a free-style desktop widget and keeps its look in default shared preferences, keyed by
 * appWidgetId. updateLayout reads the style and the free-style flag whenever the window becomes
 * visible, and onFreeStyleChanged writes the flag back. onDraw works out four slot positions from
 * the view size, the style and the flag. Sample views show a fixed style and skip preferences.
 */
package app.freestyle;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;

import app.handlers.SwitchClickListener;
import freestyleui.FreeStyleCallback;

/**
 * Free-style desktop widget: a panel of four icon slots laid out in the style stored for its
 * widget id (0 row, 1 grid, 2 circle). With free style on, the slots are staggered. A tap opens
 * the style picker.
 */
public class FreeStyleWidgetView extends View implements FreeStyleCallback {
    /**
     * Panel colour per style, indexed by style modulo 3.
     */
    public static final int[] STYLE_COLORS = {0xCC3F51B5, 0xCC009688, 0xCCE91E63};
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int appWidgetId;
    public int style;
    public boolean freeStyle;
    /** A picker sample: shows one style, not the stored one. */
    public boolean sample;

    public FreeStyleWidgetView(Context context) {
        this(context, null);
    }

    public FreeStyleWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SwitchClickListener kind 2 handles the tap.
        setOnClickListener(new SwitchClickListener(this, 2));
    }

    public FreeStyleWidgetView(Context context, int style) {
        this(context, null);
        this.style = style;
        // Setting sample makes updateLayout return early, so the stored preferences never
        // overwrite this style.
        sample = true;
    }

    public static String styleKey(int appWidgetId) {
        return "pref_free_style_style_" + appWidgetId;
    }

    public static String freeKey(int appWidgetId) {
        return "pref_free_style_enabled_" + appWidgetId;
    }

    public void updateLayout() {
        if (sample) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // appWidgetId must be set before this, or keys for id 0 are read.
        style = prefs.getInt(styleKey(appWidgetId), 0);
        freeStyle = prefs.getBoolean(freeKey(appWidgetId), false);
        requestLayout();
        invalidate();
    }

    @Override
    public void onFreeStyleChanged(boolean enabled) {
        // Saved with apply(), so the write finishes in the background; the field is updated at
        // once.
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                .putBoolean(freeKey(appWidgetId), enabled).apply();
        freeStyle = enabled;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Back from the style picker
        if (visibility == VISIBLE) {
            updateLayout();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // The corner radius, and the unit for slot size and inset: a 400 by 200 view gives r 25
        // and slot radius 20.
        float r = Math.min(w, h) / 8f;
        paint.setColor(STYLE_COLORS[style % STYLE_COLORS.length]);
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        if (isSelected()) {
            paint.setColor(0xFFFFEB3B);
            // A selected widget gets a yellow dot in its top right corner.
            canvas.drawCircle(w - r, r, r / 3, paint);
        }
        paint.setColor(0xFFFFFFFF);
        for (int i = 0; i < 4; i++) {
            float x, y;
            if (style % 3 == 0) {
                // Row: four evenly spaced slots; for w 400 the centres are 50, 150, 250 and 350.
                x = w * (2 * i + 1) / 8f;
                y = h / 2f;
            } else if (style % 3 == 1) {
                // Grid: two by two at 30% and 70% of each side, filling the top row first.
                x = w * (i % 2 == 0 ? 0.3f : 0.7f);
                y = h * (i < 2 ? 0.3f : 0.7f);
            } else {
                // Circle: angles 0, 90, 180 and 270 degrees put the slots right, bottom, left and
                // top, since y grows downward, each 1.5r in from the edge.
                double a = Math.PI / 2 * i;
                x = w / 2f + (float) Math.cos(a) * (w / 2f - 1.5f * r);
                y = h / 2f + (float) Math.sin(a) * (h / 2f - 1.5f * r);
            }
            if (freeStyle) {
                // Even slots move up and odd slots move down by r/2, so slots next to each other
                // sit at different heights.
                y += (i % 2 == 0 ? -r : r) / 2;
            }
            canvas.drawCircle(x, y, r * 0.8f, paint);
        }
    }
}
