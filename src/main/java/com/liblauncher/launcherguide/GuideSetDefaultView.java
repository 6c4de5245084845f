package com.liblauncher.launcherguide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.welrovan.plauncher.R;

/**
 * Hint drawn over the system's home chooser: the "Always" row with a finger dot that taps it.
 * animatorSet plays one tap; the guide replays it repeatCount more times (below 0: forever).
 */
public class GuideSetDefaultView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 2 means three taps in all: the first play and two replays.
     */
    public int repeatCount = 2;
    public AnimatorSet animatorSet;
    /** Size of the tap dot, 0..1; animated. */
    public float tap;

    public GuideSetDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animatorSet = new AnimatorSet();
        // One tap: the dot grows over 400 ms, then shrinks over 300 ms, 700 ms in total.
        animatorSet.playSequentially(ObjectAnimator.ofFloat(this, "tap", 0f, 1f).setDuration(400),
                ObjectAnimator.ofFloat(this, "tap", 1f, 0f).setDuration(300));
    }

    /**
     * ObjectAnimator finds this setter by the property name "tap"; invalidate redraws each frame.
     */
    public void setTap(float tap) {
        this.tap = tap;
        invalidate();
    }

    public float getTap() {
        return tap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density;
        // The row fills the bottom 64 dp, minus an 8 dp margin; at density 3 it starts 192 px
        // above the bottom.
        float rowTop = getHeight() - 64 * d;
        paint.setColor(0xFFFFFFFF);
        canvas.drawRoundRect(8 * d, rowTop, getWidth() - 8 * d, getHeight() - 8 * d, 8 * d, 8 * d, paint);
        paint.setColor(0xFF1E88E5);
        paint.setTextSize(18 * d);
        canvas.drawText(getResources().getString(R.string.guide_always), getWidth() - 120 * d, rowTop + 34 * d, paint);
        paint.setColor(0x80FF5722);
        // Radius goes from 12 dp to 28 dp as tap goes 0 to 1, e.g. 24 to 56 px at density 2.
        canvas.drawCircle(getWidth() - 80 * d, rowTop + 28 * d, 12 * d + 16 * d * tap, paint);
    }
}
