/*
 * On each view-tree scroll, reads the view's on-screen position and wraps a negative top by adding
 * the display height. When that value differs from the last one seen, it stores it as the blur
 * drawable's vertical offset and redraws. It does nothing while the view has no blur drawable.
 */
package app.blur;

import android.view.ViewTreeObserver;

import com.liblauncher.blur.util.BlurView;

public final class BlurViewScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final BlurView view;

    public BlurViewScrollListener(BlurView view) {
        this.view = view;
    }

    @Override
    public final void onScrollChanged() {
        if (view.blurDrawable != null) {
            view.getLocationOnScreen(view.location);
            // Example: a top of -200 on a 2000-pixel-high display becomes 1800.
            if (view.location[1] < 0) {
                view.location[1] += view.getResources().getDisplayMetrics().heightPixels;
            }
            boolean heightChange = view.location[1] != view.lastScreenY;
            if (heightChange) {
                float top = view.location[1];
                view.lastScreenY = top;
                BlurDrawable drawable = view.blurDrawable;
                drawable.scrollOffsetY = top;
                drawable.invalidateSelf();
            }
        }
    }
}
