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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo info = (ItemInfo) child.getTag();
            child.measure(MeasureSpec.makeMeasureSpec(width / mCountX * info.spanX, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height / mCountY * info.spanY, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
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
