/*
 * Builds one FreeStyleWidgetView preview per entry of STYLE_COLORS in a vertical list and marks
 * the widget's saved style. A tap stores that style under the widget's key, sets RESULT_OK and
 * closes, so the caller learns of the change through its result.
 */
package com.liblauncher.freestyle;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welrovan.plauncher.R;

import app.freestyle.FreeStyleWidgetView;

/** Lists the widget styles as previews; a pick is stored for the widget and returned as RESULT_OK. */
public class FreeStyleSelectStyleActivity extends Activity {
    /**
     * Static, so it outlives this screen and is visible to any code that reads it.
     */
    public static int currentStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_style_select);
        int appWidgetId = getIntent().getIntExtra("appWidgetId", 0);
        int iconSize = getIntent().getIntExtra("extra_desktop_icon_size", 144);
        currentStyle = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt(FreeStyleWidgetView.styleKey(appWidgetId), 0);
        LinearLayout list = findViewById(R.id.free_style_list);
        for (int i = 0; i < FreeStyleWidgetView.STYLE_COLORS.length; i++) {
            // A fresh copy on each pass, because the lambda can capture only an effectively final
            // local.
            int style = i;
            FreeStyleWidgetView preview = new FreeStyleWidgetView(this, style);
            preview.setSelected(style == currentStyle);
            preview.setOnClickListener(v -> {
                currentStyle = style;
                // commit writes at once, so the value is saved before the result reaches the
                // caller.
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putInt(FreeStyleWidgetView.styleKey(appWidgetId), style).commit();
                setResult(RESULT_OK);
                finish();
            });
            // Sizes follow the icon size: with 144, each row is 288 tall with margins of 36 on the
            // left, top and right.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, iconSize * 2);
            lp.setMargins(iconSize / 4, iconSize / 4, iconSize / 4, 0);
            list.addView(preview, lp);
        }
    }
}
