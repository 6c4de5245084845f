// Stands in for a FAB menu library's button (the library is not served; called members only).
package com.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.welrovan.plauncher.R;

/** A menu button; its optional label view is kept in tag R.id.fab_label. */
public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the button (scaling in) and its label. */
    public void refresh() {
        setScaleX(0f);
        setScaleY(0f);
        setVisibility(VISIBLE);
        animate().scaleX(1f).scaleY(1f).setDuration(150).start();
        Object label = getTag(R.id.fab_label);
        if (label instanceof View) {
            ((View) label).setVisibility(VISIBLE);
        }
    }
}
