/*
 * Feeds each animated value into a ClearAdCircle's progress and redraws it; when the value reaches
 * exactly zero, the circle's own animator is cancelled.
 */
package app.handlers;

import android.animation.ValueAnimator;

import com.p.ad.ClearAdCircle;

public final class ClearAdCircleAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final ClearAdCircle circle;

    public ClearAdCircleAnimator(ClearAdCircle c) {
        this.circle = c;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float f = (Float) animation.getAnimatedValue();
        ClearAdCircle view = this.circle;
        view.progress = f;
        view.invalidate();
        if (f == 0.0f) {
            view.animator.cancel();
        }
    }
}
