package com.p.launcher;

import android.view.View;

/** Keeps a fading view's visibility in step with its alpha. */
public class AlphaUpdateListener {
    static void updateVisibility(View view, boolean accessibilityEnabled) {
        // A hidden view stays out of the accessibility tree when accessibility is on
        int invisibleState = accessibilityEnabled ? View.GONE : View.INVISIBLE;
        // Below 0.01 hides, above shows; exactly 0.01 keeps the current visibility. E.g. alpha
        // 0.005 hides the view.
        if (view.getAlpha() < 0.01f && view.getVisibility() != invisibleState) {
            view.setVisibility(invisibleState);
        } else if (view.getAlpha() > 0.01f && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
