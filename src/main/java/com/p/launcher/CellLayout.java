/*
 * Lays out one grid screen whose column and row counts come from resources. Every child must carry
 * an ItemInfo tag, because measuring sizes each child to span × cell size exactly and layout puts
 * its top-left corner at cell × cell size. findCellForSpan scans positions row by row for the
 * first one where the requested rectangle overlaps no child's cells.
 */
package com.p.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.plauncher.R;

/** One desktop screen: a grid whose children sit at the cells and spans of their ItemInfo tags. */
public class CellLayout extends ViewGroup {
    final int mCountX;
    final int mCountY;

    public CellLayout(Context context) {
        super(context);
        mCountX = getResources().getInteger(R.integer.grid_columns);
        mCountY = getResources().getInteger(R.integer.grid_rows);
    }

    /** The first cell, row by row, where an item of that span covers no other item; false when none. */
    boolean findCellForSpan(int[] cell, int spanX, int spanY) {
        // These bounds keep the span inside the grid. For example, with 4 columns and spanX 2, x
        // runs from 0 to 2.
        for (int y = 0; y + spanY <= mCountY; y++) {
            for (int x = 0; x + spanX <= mCountX; x++) {
                boolean free = true;
                for (int i = 0; i < getChildCount(); i++) {
                    ItemInfo info = (ItemInfo) getChildAt(i).getTag();
                    // Two cell rectangles are disjoint when one lies wholly left of, right of,
                    // above or below the other, and touching edges count as free. With &=, a
                    // single overlapping child marks the position as taken.
                    free &= x >= info.cellX + info.spanX || info.cellX >= x + spanX
                            || y >= info.cellY + info.spanY || info.cellY >= y + spanY;
                }
                if (free) {
                    cell[0] = x;
                    cell[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo info = (ItemInfo) child.getTag();
            // The integer division comes first. For example, 1080 / 5 gives 216 px per cell, so a
            // span of 2 is 432 px, and leftover pixels stay unused at the right.
            child.measure(MeasureSpec.makeMeasureSpec(width / mCountX * info.spanX, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height / mCountY * info.spanY, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This uses the same per-cell size as onMeasure, taken from the laid-out bounds.
        int cellWidth = (r - l) / mCountX;
        int cellHeight = (b - t) / mCountY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo info = (ItemInfo) child.getTag();
            int left = info.cellX * cellWidth;
            int top = info.cellY * cellHeight;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
