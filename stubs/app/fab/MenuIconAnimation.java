// Stands in for a FAB menu library's internal icon animation (its real form is private to the library).
package app.fab;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.android.billingclient.api.s_2;

import app.resource2.CustomIconManager;

/** Rotates the menu icon from startValue to endValue; the animator is held in animatorHolder. */
public final class MenuIconAnimation {
    public final CustomIconManager animatorHolder;
    public float startValue = 0f;
    public float endValue = 135f;
    public TimeInterpolator interpolator = new OvershootInterpolator();

    public MenuIconAnimation(View icon) {
        ValueAnimator animator = new ValueAnimator();
        animator.addUpdateListener(a -> icon.setRotation((Float) a.getAnimatedValue()));
        animatorHolder = new CustomIconManager(new s_2(animator, 0), 0);
    }
}
