/*
 * Fragment whose view is a LogoView drawing a ring and a center dot. In state 1 both grow with the
 * time since startTime over DURATION ms, redrawing every frame until done, then the state falls
 * back to 0, the finished logo. startTime must hold System.currentTimeMillis from the start; an
 * old value makes the drawing complete at once.
 */
package com.welrovan.auto.wallpaper.util;

import android.content.Context;
import android.graphics.*;
import android.os.Bundle;
import android.view.*;
import androidx.fragment.app.Fragment;

/** The animated logo: a ring that draws itself around a dot. */
public class AnimatedMuzeiLogoFragment extends Fragment {
	public LogoView logoView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		logoView = new LogoView(requireContext());
		return logoView;
	}

	public static final class LogoView extends View {
		static final long DURATION = 1200;
		public long startTime;
		/** 0 still (logo complete), 1 drawing. */
		int state;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		public LogoView(Context context) {
			super(context);
			paint.setColor(0xFF3F51B5);
			// A stroke of 6 dp, scaled by screen density.
			paint.setStrokeWidth(getResources().getDisplayMetrics().density * 6);
		}

		public void changeState(int state) {
			this.state = state;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// For example, 600 ms after startTime gives progress 0.5, which draws a 180 degree
			// ring and a dot at 15% of the radius. Math.min caps progress at 1.
			float progress = state == 1 ? Math.min(1f, (System.currentTimeMillis() - startTime) / (float) DURATION) : 1f;
			// The radius is 70% of the smaller half-size, so the ring fits inside the view.
			float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.7f;
			paint.setStyle(Paint.Style.STROKE);
			// Starts at -90 degrees, the top, and sweeps clockwise.
			canvas.drawArc(cx - r, cy - r, cx + r, cy + r, -90, 360 * progress, false, paint);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(cx, cy, r * 0.3f * progress, paint);
			// Schedules the next frame until done. Resetting the state to 0 afterwards keeps later
			// redraws static.
			if (progress < 1f) {
				postInvalidateOnAnimation();
			} else {
				state = 0;
			}
		}
	}
}
