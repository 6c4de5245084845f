/*
 * A FrameLayout for one sidebar card. Its only addition is applyStyle(), which sets a rounded
 * translucent background and padding sized in dp.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SidebarItemBaseView extends FrameLayout {

    public SidebarItemBaseView(Context context) {
        this(context, null);
    }

    public SidebarItemBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Card look of the styles other than 1: rounded, translucent white. */
    public void applyStyle() {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable card = new GradientDrawable();
        card.setCornerRadius(12 * density);
        card.setColor(0x33FFFFFF);
        setBackground(card);
        // 8 dp of padding in pixels, truncated by the cast: at density 2.75 it is 22 px. The
        // corner radius above is 12 dp.
        int pad = (int) (8 * density);
        setPadding(pad, pad, pad, pad);
    }
}
