package com.weather.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.billing.UiActionRunnable;

/** Performs the view's long click once a touch has been held for the long-press timeout. */
public final class CheckForLongPress {
    public final View view;
    public boolean longPressPerformed;
    /**
     * A single instance, so removeCallbacks cancels exactly the check that was posted.
     */
    private final Runnable check = new UiActionRunnable(this, 2);

    public CheckForLongPress(View view) {
        this.view = view;
    }

    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reset on every touch, so each gesture starts unperformed.
                longPressPerformed = false;
                view.postDelayed(check, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only up or cancel before the timeout stops the check. Moving the finger does
                // not.
                view.removeCallbacks(check);
                break;
        }
    }
}
