package com.da.config.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.billing.ViewClickHandler;

/**
 * Container of a native ad with a close control in its top corner. It stays hidden until an ad
 * is put in it; closing hides it again.
 */
public class NativeRootView extends FrameLayout {
    public final TextView closeView;

    public NativeRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // GONE, so the empty container takes no space until an ad is shown.
        setVisibility(GONE);
        closeView = new TextView(context);
        closeView.setText("\u00d7");
        closeView.setTextColor(Color.WHITE);
        // Black at alpha 0x99, about 60 percent opaque.
        closeView.setBackgroundColor(0x99000000);
        closeView.setGravity(Gravity.CENTER);
        // 24 dp square, e.g. 72 px at density 3.0.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        addView(closeView, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        closeView.setOnClickListener(new ViewClickHandler(this, 7));
    }
}
