/*
 * View that owns a MuzeiBlurRenderer and draws it over its full size. The renderer's change
 * callback is invalidate, so each reload or blur switch redraws. Attaching reloads the artwork
 * unblurred and schedules a runnable 1500 ms later; detaching removes it so it cannot run on a
 * detached view.
 */
package com.welrovan.auto.wallpaper.render;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import app.background.LifecycleActionRunnable;

/** In-app preview of the wallpaper: the artwork shown sharp, then blurred as on the home screen. */
public class DemoRenderController extends View {
	public final MuzeiBlurRenderer renderer;
	private final Runnable blur = new LifecycleActionRunnable(this, 10);

	public DemoRenderController(Context context, AttributeSet attrs) {
		super(context, attrs);
		renderer = new MuzeiBlurRenderer(context, this::invalidate);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Cleared before refresh, so the frame drawn after the reload is sharp.
		renderer.isBlurred = false;
		renderer.refresh();
		postDelayed(blur, 1500);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(blur);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		renderer.draw(canvas, getWidth(), getHeight());
	}
}
