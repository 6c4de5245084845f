/*
 * Sits in a FrameLayout over a widget as a stroked outline. snapToWidget copies the widget's size
 * and its position relative to the parent into this view's layout params. Dragging scales the
 * frame from its top-left corner by the finger's offset. Releasing after a move converts the
 * scaled size to whole-cell spans clamped to the grid, writes spanX and spanY through
 * LauncherModel, relayouts the CellLayout and resets the scale. Releasing without moving removes
 * the frame from its parent.
 */
package com.p.launcher;

import android.content.ContentValues;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/** Frame over a long-pressed widget: dragging resizes the widget in whole cells, a tap closes it. */
public class AppWidgetResizeFrame extends View {
    private final View mWidget;
    private final Paint mPaint = new Paint();
    private float mDownX, mDownY;
    private boolean mMoved;

    AppWidgetResizeFrame(Launcher launcher, View widget) {
        super(launcher);
        mWidget = widget;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6);
        mPaint.setColor(0xFF40C4FF);
        // The frame has zero size until snapToWidget gives it the widget's size and position.
        setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        post(new Launcher$37(this, 1));
    }

    /** Puts the frame over the widget's bounds. */
    void snapToWidget(boolean animate) {
        // Both positions are window coordinates, so their difference is the widget's offset inside
        // this frame's parent. For example, a widget at (300, 500) under a parent at (0, 100)
        // gives margins of 300 and 400.
        int[] widget = new int[2];
        int[] parent = new int[2];
        mWidget.getLocationInWindow(widget);
        ((View) getParent()).getLocationInWindow(parent);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.setMargins(widget[0] - parent[0], widget[1] - parent[1], 0, 0);
        lp.width = mWidget.getWidth();
        lp.height = mWidget.getHeight();
        setLayoutParams(lp);
        if (animate) {
            setAlpha(0f);
            animate().alpha(1f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 3 px inset is half the 6 px stroke, so the whole outline draws inside the view.
        canvas.drawRect(3, 3, getWidth() - 3, getHeight() - 3, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates are used because the view scales during the drag, which would
            // shift its local coordinates.
            mDownX = ev.getRawX();
            mDownY = ev.getRawY();
            mMoved = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            mMoved = true;
            // The scale is (width + dx) / width. For example, a 200 px frame dragged 100 px right
            // scales to 1.5. Pivots of 0 keep the top-left corner fixed.
            setScaleX((getWidth() + ev.getRawX() - mDownX) / getWidth());
            setScaleY((getHeight() + ev.getRawY() - mDownY) / getHeight());
            setPivotX(0);
            setPivotY(0);
        } else if (ev.getAction() == MotionEvent.ACTION_UP && !mMoved) {
            ((FrameLayout) getParent()).removeView(this);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Nearest whole cells within the screen, saved to the favorites row
            CellLayout layout = (CellLayout) mWidget.getParent();
            ItemInfo info = (ItemInfo) mWidget.getTag();
            // This is the scaled width in cell units, rounded, kept at least 1 and at most the
            // columns left from cellX. For example, 200 × 1.5 = 300 px, with 4 columns across 800
            // px, gives 1.5, which rounds to 2.
            info.spanX = Math.max(1, Math.min(Math.round(getWidth() * getScaleX() * layout.mCountX / layout.getWidth()),
                    layout.mCountX - info.cellX));
            info.spanY = Math.max(1, Math.min(Math.round(getHeight() * getScaleY() * layout.mCountY / layout.getHeight()),
                    layout.mCountY - info.cellY));
            ContentValues values = new ContentValues();
            values.put("spanX", info.spanX);
            values.put("spanY", info.spanY);
            // The item id is narrowed to int for the database helper.
            LauncherModel.updateItemInDatabaseHelper(getContext(), values, (int) info.id);
            layout.requestLayout();
            // The scale goes back to 1 because the new size now comes from the widget's spans.
            setScaleX(1);
            setScaleY(1);
            post(new Launcher$37(this, 1));
        }
        // Every event is consumed, so the whole gesture stays with the frame.
        return true;
    }
}
