/*
 * Uses a BlurDrawable built from the shared WallpaperState as its background, with radius and type
 * read from the BlurView attributes (both 0 when unset). While the view is attached, the drawable
 * sits in WallpaperState's listener list and a scroll listener watches the view tree; detaching
 * undoes both.
 */
package com.liblauncher.blur.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.blur.*;
import com.welrovan.plauncher.R;

/** ConstraintLayout with the blurred wallpaper behind it, lined up with its screen Y. */
public class BlurConstraintLayout extends ConstraintLayout {
	public BlurDrawable blurDrawable;
	public final int[] location = new int[2];
	public int lastScreenY = -1;
	private final BlurScrollListener scrollListener = new BlurScrollListener(this);

	public BlurConstraintLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BlurView);
		blurDrawable = new BlurDrawable(WallpaperState.getInstance(context),
				a.getDimension(R.styleable.BlurView_blur_radius, 0), a.getInt(R.styleable.BlurView_blur_type, 0));
		// TypedArray instances are pooled, so this one is handed back once the two values are
		// read.
		a.recycle();
		setBackground(blurDrawable);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		WallpaperState.getInstance(getContext()).listeners.add(blurDrawable);
		getViewTreeObserver().addOnScrollChangedListener(scrollListener);
		// Runs the scroll handler once by hand, so the first position is applied without waiting
		// for a scroll.
		scrollListener.onScrollChanged();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Mirrors onAttachedToWindow, so the shared listener list only holds drawables of attached
		// views and the tree stops calling the scroll listener.
		WallpaperState.getInstance(getContext()).listeners.remove(blurDrawable);
		getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
		super.onDetachedFromWindow();
	}
}
