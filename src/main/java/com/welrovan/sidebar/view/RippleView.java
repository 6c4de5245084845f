/*
 * radius is the shared state: -1 means idle, and any value of 0 or more means a ripple is running.
 * onTouchEvent stores the touch-up point and calls performClick(), which starts a ripple only when
 * idle. A tap during a ripple still clicks but does not restart it. dispatchDraw() paints the
 * circle after the children, grows it, and ends it by resetting radius and the centre.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.billing.TaskRunner;

/**
 * Frame that answers a tap with a circle growing from the touch point. Each frame is requested
 * again 10 ms later until the circle covers the view; then the listener is told.
 */
public class RippleView extends FrameLayout {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RippleCompleteListener listener;
    public float centerX;
    public float centerY;
    public float radius = -1f;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
        paint.setColor(0x40FFFFFF);
    }

    public void setOnRippleCompleteListener(RippleCompleteListener l) {
        listener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            centerX = event.getX();
            centerY = event.getY();
            // The centre is stored before performClick, so the ripple starts under the finger.
            performClick();
            return true;
        }
        // Claiming ACTION_DOWN keeps the gesture on this view so that ACTION_UP arrives here;
        // other actions go to FrameLayout.
        return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        // A click without a touch (keyboard, accessibility) grows from the centre.
        if (centerX == 0 && centerY == 0) {
            centerX = getWidth() / 2f;
            centerY = getHeight() / 2f;
        }
        if (radius < 0) {
            radius = 0;
            invalidate();
        }
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (radius < 0) {
            return;
        }
        canvas.drawCircle(centerX, centerY, radius, paint);
        // max is the distance to the farthest corner. With the centre at (30,40) in a 200×100 view
        // it is hypot(170,60) ≈ 180.3.
        float max = (float) Math.hypot(Math.max(centerX, getWidth() - centerX), Math.max(centerY, getHeight() - centerY));
        if (radius < max) {
            // Each step adds a twentieth of max, at least 1 px, so about 20 frames cover a view of
            // any size.
            radius += Math.max(max / 20f, 1f);
            postDelayed(new TaskRunner(this, 6), 10);
        } else {
            // Returns to idle. The invalidate draws one last frame without the circle, and the
            // zeroed centre lets the next click without a touch use the middle.
            radius = -1f;
            centerX = centerY = 0;
            invalidate();
            if (listener != null) {
                listener.onComplete(this);
            }
        }
    }
}
