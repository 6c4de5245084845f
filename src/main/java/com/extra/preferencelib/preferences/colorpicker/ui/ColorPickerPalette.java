/*
 * Builds a four-column grid of round swatches from an array of colours: each colour becomes an
 * oval that reports itself to pickerDialog on a tap, and the one equal to selected gets a dark
 * ring. One more swatch, filled with the selected colour and circled by a dashed grey ring, is
 * added after them and hands its tap to a SidebarClickListener.
 */
package com.extra.preferencelib.preferences.colorpicker.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import colorpicker.ColorPickerDialog;

import app.sidebar.SidebarClickListener;

/** Grid of round swatches with the selected one ringed; the last swatch is the free chooser. */
public class ColorPickerPalette extends GridLayout {
    public ColorPickerDialog pickerDialog;

    public ColorPickerPalette(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(4);
    }

    public void drawPalette(int[] colors, int selected) {
        // Clears the old swatches first, because swatch() appends and a redraw would otherwise add
        // them twice.
        removeAllViews();
        for (int color : colors) {
            View swatch = swatch(color, color == selected);
            // pickerDialog must be set before any swatch is tapped.
            swatch.setOnClickListener(v -> pickerDialog.onColorSelected(color));
        }
        View custom = swatch(selected, false);
        ((GradientDrawable) custom.getBackground()).setStroke(dp(3), 0xFF9E9E9E, dp(4), dp(3));
        custom.setOnClickListener(new SidebarClickListener(this, 7));
    }

    private View swatch(int color, boolean marked) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        if (marked) {
            shape.setStroke(dp(3), 0xFF212121);
        }
        View view = new View(getContext());
        view.setBackground(shape);
        LayoutParams lp = new LayoutParams();
        lp.width = lp.height = dp(48);
        lp.setMargins(dp(6), dp(6), dp(6), dp(6));
        addView(view, lp);
        return view;
    }

    private int dp(int value) {
        // Truncates toward zero; at density 2.75, dp(3) gives 8.25, which becomes 8.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
