package com.welrovan.theme.store;

import android.content.*;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** One page of a store tab activity; the activity forwards its lifecycle to these hooks. */
public class TabView extends FrameLayout {
	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Builds the page's views. MineTabActivity calls it for every page before the pager adapter is
	 * set.
	 */
	public void onCreate() {
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	/**
	 * Empty by default; a page overrides only the hooks it needs.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/** The package of the applied theme changed. */
	public void setApply(String packageName) {
	}

	/** Reloads what the page shows. */
	public void update() {
	}
}
