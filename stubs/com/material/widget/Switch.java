// Stands in for a material-widget library's Switch (the library is not served; called members only).
package com.material.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.CompoundButton;

import app.billing.UiActionRunnable;

/** A switch whose thumb slides to its new side (UiActionRunnable kind 1 runs each frame). */
public class Switch extends CompoundButton {
    public static int sDefaultFlags = Paint.ANTI_ALIAS_FLAG;
    public long animStartTime;
    public int animDuration = 200;
    public Interpolator interpolator = new DecelerateInterpolator();
    // 0 = off side, 1 = on side
    public float thumbPosition;
    public boolean checked;
    public float startPosition;
    public boolean running;
    public Runnable updateRunnable = new UiActionRunnable(this, 1);
    private final Paint paint = new Paint(sDefaultFlags);

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean on) {
        super.setChecked(on);
        if (updateRunnable == null) {
            // called from CompoundButton's constructor: no animation yet
            checked = on;
            thumbPosition = on ? 1f : 0f;
            return;
        }
        if (checked == on) {
            return;
        }
        checked = on;
        startPosition = thumbPosition;
        animStartTime = SystemClock.uptimeMillis();
        running = true;
        removeCallbacks(updateRunnable);
        post(updateRunnable);
    }

    public void stopAnimation() {
        running = false;
        thumbPosition = checked ? 1f : 0f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float r = h / 2f;
        paint.setColor(checked ? 0xFF80CBC4 : 0xFFBDBDBD);
        canvas.drawRoundRect(0, h / 4f, getWidth(), h * 3 / 4f, r / 2f, r / 2f, paint);
        paint.setColor(checked ? 0xFF009688 : 0xFFF5F5F5);
        canvas.drawCircle(r + thumbPosition * (getWidth() - 2 * r), r, r, paint);
    }
}
