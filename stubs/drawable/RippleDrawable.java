// Stands in for the ripple drawable of a material widget library (its animation state is private
// there); the app's DispatchRunnable kind 7 steps it.
package drawable;

import android.graphics.PointF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;

public abstract class RippleDrawable extends Drawable implements Animatable {
    public int type;
    public int state;
    public long startTime;
    public int fadeDuration;
    public int rippleDuration;
    public float backgroundAlpha;
    public float rippleAlpha;
    public float maxRadius;
    public Interpolator inInterpolator;
    public Interpolator outInterpolator;
    public int color;
    public PointF center;
    public Runnable updater;

    public abstract void setRipple(float x, float y, float radius);

    public abstract void setState(int state);
}
