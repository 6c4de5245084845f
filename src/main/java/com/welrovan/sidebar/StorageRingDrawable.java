/*
 * Draws a full grey circle and then a blue arc over it. The arc starts at the top and runs
 * clockwise for sweepAngle degrees, fitted centred in the largest square inside the bounds.
 */
package com.welrovan.sidebar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** Grey ring with an accent arc of sweepAngle degrees from 12 o'clock. */
public final class StorageRingDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Degrees of the blue arc, where 360 is a full ring; callers set it before the drawable is
     * drawn.
     */
    public int sweepAngle;

    public StorageRingDrawable(float strokeWidth) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The stroke is centred on the path, so half its width is inset on each side to keep the
        // outer edge from being clipped. For example, 100×80 bounds with a 12 px stroke give a 68
        // px circle.
        float inset = paint.getStrokeWidth() / 2;
        float size = Math.min(b.width(), b.height()) - inset * 2;
        RectF ring = new RectF(b.exactCenterX() - size / 2, b.exactCenterY() - size / 2,
                b.exactCenterX() + size / 2, b.exactCenterY() + size / 2);
        paint.setColor(0xFFE0E0E0);
        canvas.drawOval(ring, paint);
        paint.setColor(0xFF1E88E5);
        // In Canvas angles -90 is 12 o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(ring, -90, sweepAngle, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        // Translucent, because the ring leaves the corners and the centre undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
