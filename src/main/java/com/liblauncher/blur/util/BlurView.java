/*
 * Does the same as BlurConstraintLayout on a FrameLayout: the WallpaperState-backed BlurDrawable
 * is its background, and attach and detach add and remove the drawable and a
 * BlurViewScrollListener as a pair.
 */
package com.liblauncher.blur.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import app.blur.*;
import com.welrovan.plauncher.R;

/** Shows the part of the blurred wallpaper that lies behind it; follows its screen position. */
public class BlurView extends FrameLayout {
	public BlurDrawable blurDrawable;
	public final int[] location = new int[2];
	public float lastScreenY = -1;
	private final BlurViewScrollListener scrollListener = new BlurViewScrollListener(this);

	public BlurView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BlurView);
		blurDrawable = new BlurDrawable(WallpaperState.getInstance(context),
				a.getDimension(R.styleable.BlurView_blur_radius, 0), a.getInt(R.styleable.BlurView_blur_type, 0));
		// TypedArray instances are pooled, so this one is handed back once radius and type are
		// read.
		a.recycle();
		setBackground(blurDrawable);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		WallpaperState.getInstance(getContext()).listeners.add(blurDrawable);
		getViewTreeObserver().addOnScrollChangedListener(scrollListener);
		// A direct call runs the same update a scroll would, so the view starts out lined up.
		scrollListener.onScrollChanged();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Undoes both registrations before the view leaves the window.
		WallpaperState.getInstance(getContext()).listeners.remove(blurDrawable);
		getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
		super.onDetachedFromWindow();
	}
}
