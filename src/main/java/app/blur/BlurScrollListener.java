/*
 * On each view-tree scroll, reads the layout's on-screen position. When its top y differs from the
 * last value seen, it stores that y as the blur drawable's vertical offset and redraws. It does
 * nothing while the layout has no blur drawable.
 */
package app.blur;

import android.view.ViewTreeObserver;

import com.liblauncher.blur.util.BlurConstraintLayout;

public final class BlurScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final BlurConstraintLayout layout;

    public BlurScrollListener(BlurConstraintLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onScrollChanged() {
        BlurConstraintLayout view = layout;
        if (view.blurDrawable != null) {
            view.getLocationOnScreen(view.location);
            int offset = view.location[1];
            // Comparing with lastScreenY skips redraws for scrolls that leave the vertical
            // position unchanged.
            if (offset != view.lastScreenY) {
                view.lastScreenY = offset;
                BlurDrawable drawable = view.blurDrawable;
                drawable.scrollOffsetY = offset;
                drawable.invalidateSelf();
            }
        }
    }
}
