/*
 * Lays its children out as equal, full-size pages in a row and scrolls between them horizontally.
 * onLayout places page i at getScrollForPage(i) and recomputes maxScroll. onInterceptTouchEvent
 * takes over a gesture once it moves past the touch slop, and onTouchEvent drags the scroll within
 * range. On release a Scroller animation runs to the closest page, driven frame by frame by
 * computeScroll. Layout direction decides which end page 0 sits on.
 */
package com.welrovan.select.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import app.interpolator.EaseOutQuintInterpolator;
import app.interpolator.PagedViewTransitionListener;

/** Full-width pages side by side, scrolled by touch and snapped to the nearest page on release. */
public class PagedView extends ViewGroup {
    // Scroll of the last page; touch scrolling stays within [0, maxScroll].
    public int maxScroll;
    private final Scroller scroller;
    private final int touchSlop;
    private float lastX;
    private boolean dragging;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new EaseOutQuintInterpolator());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setLayoutTransition(new LayoutTransition());
    }

    public boolean isRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /** The scroll that shows page index; in RTL page 0 is the rightmost. */
    public int getScrollForPage(int index) {
        // With three pages 1080 px wide, RTL index 0 maps to slot 2 and a scroll of 2160, while
        // LTR index 0 gives 0.
        int page = isRtl() ? getChildCount() - 1 - index : index;
        return page * getMeasuredWidth();
    }

    private void updateMaxScroll() {
        int count = getChildCount();
        // Both directions end at (count - 1) * width, e.g. 2160 for three 1080 px pages; with no
        // children the range is 0.
        maxScroll = count > 0 ? getScrollForPage(isRtl() ? 0 : count - 1) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            // Every page is measured at exactly the group's own measured size.
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getScrollForPage(i);
            getChildAt(i).layout(left, 0, left + (r - l), b - t);
        }
        // Runs after the pages are placed, so maxScroll uses the current width and child count.
        updateMaxScroll();
    }

    // The range is recomputed once the add/remove animation has finished.
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        getLayoutTransition().addTransitionListener(new PagedViewTransitionListener(this));
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        getLayoutTransition().addTransitionListener(new PagedViewTransitionListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            dragging = false;
            scroller.forceFinished(true);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - lastX) > touchSlop) {
            // Only horizontal movement past the slop counts; once dragging, later events go to
            // onTouchEvent instead of the children.
            dragging = true;
            lastX = ev.getX();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                scroller.forceFinished(true);
                // Returning true on DOWN keeps the rest of the gesture coming here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the scroll: scrollX 500, lastX 300 and x 250 give
                // 550, which is then clamped to [0, maxScroll].
                int x = getScrollX() + (int) (lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(maxScroll, x)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                snapToNearestPage();
                return true;
        }
        return false;
    }

    private void snapToNearestPage() {
        int target = 0;
        for (int i = 0; i < getChildCount(); i++) {
            int scroll = getScrollForPage(i);
            // The strict comparison keeps the earlier page on a tie; at scroll 600 with pages at
            // 0, 1080 and 2160 the target becomes 1080.
            if (Math.abs(scroll - getScrollX()) < Math.abs(target - getScrollX())) {
                target = scroll;
            }
        }
        scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 400);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            // Requests another frame until the scroller reports that it has finished.
            postInvalidateOnAnimation();
        }
    }
}
