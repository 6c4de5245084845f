/*
 * Lays out tab labels as equal-width children and draws a bar under the current one. setCurrentTab
 * marks the selected child and moves the bar. As a pager listener, the strip slides the bar during
 * swipes when pagerAttached is set and selects the tab on page change. onLayout recomputes the bar
 * because a tab's position is zero before the first layout.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.*;
import android.util.AttributeSet;
import android.view.*;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import callback.TaskCallback;

/** Tab strip: child n is tab n; the indicator under the current tab follows the pager. */
public class ThemeTab extends ViewGroup implements ViewPager.OnPageChangeListener {
	public boolean pagerAttached;
	public int currentIndex;
	private float indicatorLeft, indicatorWidth;
	private final Paint paint = new Paint();

	public ThemeTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		paint.setColor(0xFF2196F3);
	}

	public void addTab(int index, String title, TaskCallback callback) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setOnClickListener(v -> callback.onComplete());
		addView(tab, index);
	}

	public void setCurrentTab(int index) {
		currentIndex = index;
		for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == index);
		updateIndicator(getChildAt(index));
	}

	/** Puts the indicator under the given tab. */
	public void updateIndicator(View tab) {
		if (tab == null) return;
		indicatorLeft = tab.getLeft();
		indicatorWidth = tab.getWidth();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// n is at least 1, so an empty strip divides safely.
		int w = MeasureSpec.getSize(widthSpec), n = Math.max(1, getChildCount());
		int h = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			c.measure(MeasureSpec.makeMeasureSpec(w / n, MeasureSpec.EXACTLY), heightSpec);
			h = Math.max(h, c.getMeasuredHeight());
		}
		setMeasuredDimension(w, resolveSize(h, heightSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Example: 1080 px wide with four tabs gives 270 px each, so tab 2 spans 540 to 810.
		int n = Math.max(1, getChildCount()), w = (r - l) / n;
		for (int i = 0; i < getChildCount(); i++) getChildAt(i).layout(i * w, 0, (i + 1) * w, b - t);
		updateIndicator(getChildAt(currentIndex));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// A 3 dp bar drawn after the children, so it sits on top of them at the bottom edge.
		float h = getResources().getDisplayMetrics().density * 3;
		canvas.drawRect(indicatorLeft, getHeight() - h, indicatorLeft + indicatorWidth, getHeight(), paint);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		View tab = getChildAt(position);
		if (!pagerAttached || tab == null) return;
		indicatorWidth = tab.getWidth();
		// Assumes equal widths: halfway from a 270 px tab 0, the left edge is 135.
		indicatorLeft = tab.getLeft() + offset * indicatorWidth;
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
