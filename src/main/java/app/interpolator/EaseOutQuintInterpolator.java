/*
 * Ease-out curve 1 + (x − 1)^5, which starts fast and ends slowly; for example, an input of 0.5
 * gives 0.96875.
 */
package app.interpolator;

import android.view.animation.Interpolator;


public final class EaseOutQuintInterpolator implements Interpolator {

    @Override
    public final float getInterpolation(float input) {
        float t = input - 1.0f;
        return t * t * t * t * t + 1;
    }

}
