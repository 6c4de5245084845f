package com.welrovan.sidebar.view;

/** Told when a RippleView's circle has filled the view. */
public interface RippleCompleteListener {
    /**
     * Called once per ripple, after the circle has been cleared.
     */
    void onComplete(RippleView view);
}
