/*
 * Draws a grey circle, a green arc covering progress percent of it, and the percent figure in the
 * centre. start sets the target, a delay of 10 and progress 0, then hands this view to a
 * DispatchRunnable on a new thread. progress and animating are volatile so that thread and the UI
 * thread see each other's writes. Message 16 on progressHandler redraws on the main looper, and
 * detaching clears animating.
 */
package com.example.application.usetime.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import app.billing.DispatchRunnable;

/** Ring filled to progress percent, with the figure inside; start() counts it up on a thread. */
public class AnnularView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF ring = new RectF();
    public int maxValue;
    public int delay;
    public volatile boolean animating;
    public volatile int progress;
    /** Redraws on message 16 from the counting thread. */
    public final Handler progressHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 16) {
            invalidate();
        }
        return true;
    });

    public AnnularView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(int percent) {
        maxValue = percent;
        delay = 10;
        progress = 0;
        animating = true;
        new Thread(new DispatchRunnable(this, 8)).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animating = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density;
        float stroke = 10 * d;
        // The ring fits the smaller side minus one stroke, so the centred stroke stays inside the
        // view. For example, a 300 by 200 px view at density 2 gets a 20 px stroke and a 180 px
        // ring.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        ring.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFE0E0E0);
        canvas.drawOval(ring, paint);
        paint.setColor(0xFF43A047);
        // The arc starts at -90 degrees, which is 12 o'clock, and sweeps 3.6 degrees per percent,
        // so 25 percent gives a 90 degree arc.
        canvas.drawArc(ring, -90, progress * 3.6f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 5);
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + size / 14, paint);
    }
}
