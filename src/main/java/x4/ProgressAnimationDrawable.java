/*
 * Draws a left-anchored bar whose width is progress times the bounds width. start resets the clock
 * and progress, then schedules updater through the drawable's callback.
 */
package x4;

import android.graphics.*;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import app.blur.BlurTask;

/** A bar that fills from 0 to 1 over duration ms once started; BlurTask(this, 13) steps it. */
public final class ProgressAnimationDrawable extends Drawable {
	public long startTime;
	public long duration;
	public float progress;
	public boolean running;
	public final Runnable updater = new BlurTask(this, 13);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ProgressAnimationDrawable(int color, long duration) {
		paint.setColor(color);
		this.duration = duration;
	}

	public void start() {
		startTime = SystemClock.uptimeMillis();
		progress = 0f;
		running = true;
		// The first step comes about one 60 fps frame after start; scheduleSelf does nothing while
		// no callback is attached.
		scheduleSelf(updater, startTime + 16);
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		// Progress 0.25 on bounds 200 px wide fills the left 50 px.
		canvas.drawRect(b.left, b.top, b.left + b.width() * progress, b.bottom, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
