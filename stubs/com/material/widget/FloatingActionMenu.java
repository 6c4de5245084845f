// Stands in for a FAB menu library's menu (the library is not served; called members only).
package com.material.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.android.billingclient.api.s_2;
import com.welrovan.plauncher.R;

import android.animation.ValueAnimator;

import app.fab.MenuIconAnimation;
import app.handlers.ActionClickListener;

/** A menu button that opens (ActionClickListener kind 2) the FloatingActionButtons stacked above it. */
public class FloatingActionMenu extends FrameLayout {
    public boolean opened;
    public final View menuButton;
    public final MenuIconAnimation iconAnimation;
    public long animationDuration = 300;
    public int animationDelay = 50;
    public int buttonCount;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageButton button = new ImageButton(context);
        button.setImageResource(android.R.drawable.ic_input_add);
        menuButton = button;
        iconAnimation = new MenuIconAnimation(button);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        menuButton.setOnClickListener(new ActionClickListener(this, 2));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        ((LayoutParams) child.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.END;
        if (child != menuButton) {
            child.setVisibility(GONE);
        }
        buttonCount = getChildCount();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        buttonCount = getChildCount();
    }

    // The buttons stand in a column above the menu button.
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int y = menuButton.getTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != menuButton) {
                child.layout(child.getLeft(), y - child.getMeasuredHeight(), child.getRight(), y);
                y -= child.getMeasuredHeight();
            }
        }
    }

    /** Hides the buttons and their labels and turns the icon back. */
    public void close() {
        handler.removeCallbacksAndMessages(null);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != menuButton) {
                child.setVisibility(GONE);
                Object label = child.getTag(R.id.fab_label);
                if (label instanceof View) {
                    ((View) label).setVisibility(GONE);
                }
            }
        }
        ValueAnimator animator = (ValueAnimator) ((s_2) iconAnimation.animatorHolder.target).b_3;
        animator.cancel();
        animator.setFloatValues(iconAnimation.endValue, iconAnimation.startValue);
        animator.setDuration(animationDuration);
        animator.start();
        opened = false;
    }
}
