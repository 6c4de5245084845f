/*
 * Robolectric tests for the icon shape picker. Tapping a grid entry stores that shape's display
 * name in the default preferences, and the close button finishes the screen. Two corner-based
 * shapes are also checked against their expected path data.
 */
package com.extra.iconshape.activity;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.adaptiveicon.AdaptiveIconShape;
import com.welrovan.plauncher.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class IconShapeSettingActivityTest {
    /**
     * Taps a grid entry after a manual layout at position.
     */
    static void click(IconShapeSettingActivity a, int position) {
        RecyclerView grid = a.findViewById(R.id.shape_grid);
        // The grid is measured and laid out at 480 by 1600 pixels, because without a layout pass
        // findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 1600);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void tapStoresTheShapeAndCloseFinishes() {
        IconShapeSettingActivity a = Robolectric.buildActivity(IconShapeSettingActivity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(a);
        // Offered in SHAPES order: NONE, DEFAULT, CIRCLE, ...
        click(a, 2);
        // The stored value is the shape's display name, not an index.
        assertEquals("Circle", prefs.getString("pref_override_icon_shape", null));
        click(a, 1);
        // Position 1 also stores display text, "Use system default".
        assertEquals("Use system default", prefs.getString("pref_override_icon_shape", null));
        a.findViewById(R.id.shape_close).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void cornerShapesGiveTheirOutlines() {
        // Teardrop: one tight corner; squircle: controls 10 from it.
        assertEquals("M50 0L50 0A50 50 0 0 1 100 50L100 85A15 15 0 0 1 85 100L50 100A50 50 0 0 1 0 50"
                + "L0 50A50 50 0 0 1 50 0Z", AdaptiveIconShape.TEARDROP.shape.getPathData());
        // The top-right corner is a cubic curve from (50,0) to (100,50) with control points (90,0)
        // and (100,10).
        assertTrue(AdaptiveIconShape.SQUIRCLE.shape.getPathData().contains("L50 0C90 0 100 10 100 50"));
    }
}
