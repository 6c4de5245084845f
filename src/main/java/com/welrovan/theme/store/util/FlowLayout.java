/*
 * ViewGroup that places children left to right and starts a new row when the next child would pass
 * the right padding edge. onMeasure and onLayout apply the same wrap rule, so the measured height
 * matches the rows as laid out.
 */
package com.welrovan.theme.store.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.*;

/** Lays its children out in rows, wrapping to a new row when one is full. */
public class FlowLayout extends ViewGroup {
	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int max = MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, row = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			measureChild(c, widthSpec, heightSpec);
			// The x > 0 test puts a child wider than the row at the start of a row instead of
			// leaving an empty row before it. Example: max 300, widths 120, 120, 120 and heights
			// 40, 50, 30: the third child wraps, y becomes 50, and the height is 50 + 30 plus
			// padding.
			if (x > 0 && x + c.getMeasuredWidth() > max) {
				x = 0;
				y += row;
				row = 0;
			}
			x += c.getMeasuredWidth();
			row = Math.max(row, c.getMeasuredHeight());
		}
		// The width always takes the spec's size; only the height is resolved against the spec.
		setMeasuredDimension(MeasureSpec.getSize(widthSpec), resolveSize(y + row + getPaddingTop() + getPaddingBottom(), heightSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int max = r - l - getPaddingRight(), x = getPaddingLeft(), y = getPaddingTop(), row = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			// The same test as in onMeasure, shifted by the left padding.
			if (x > getPaddingLeft() && x + c.getMeasuredWidth() > max) {
				x = getPaddingLeft();
				y += row;
				row = 0;
			}
			c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
			x += c.getMeasuredWidth();
			row = Math.max(row, c.getMeasuredHeight());
		}
	}
}
