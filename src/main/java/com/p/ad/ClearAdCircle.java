/*
 * Draws a white ring whose arc is driven by a ValueAnimator running from 1 to 0 over five seconds.
 * The animator's update listener is handed this view, and onDraw sweeps 360 × progress degrees.
 * The animator starts when the view is attached and is cancelled when it is detached.
 */
package com.p.ad;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.handlers.ClearAdCircleAnimator;

/** Countdown ring: the arc shrinks from a full circle to nothing while the animator runs. */
public class ClearAdCircle extends View {
    public float progress = 1f;
    public ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ClearAdCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // The stroke is 4 dp. For example, at density 2 it is 8 px wide.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(5000);
        animator.addUpdateListener(new ClearAdCircleAnimator(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling before detaching stops update callbacks from reaching a view that is leaving
        // the window.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so insetting the bounds by half its width keeps the
        // whole line inside the view. For example, an 8 px stroke in a 100 px view gives bounds
        // from 4 to 96.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Starting at -90° puts the arc's start at the top. A progress of 0.5 sweeps 180°, and 0
        // draws nothing.
        canvas.drawArc(bounds, -90f, 360f * progress, false, paint);
    }
}
