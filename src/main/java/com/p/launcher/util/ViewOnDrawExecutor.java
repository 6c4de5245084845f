package com.p.launcher.util;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

/** Holds binds of the other screens until the first screen was drawn and its load animation ended. */
public class ViewOnDrawExecutor implements ViewTreeObserver.OnDrawListener, Runnable {
    private final ArrayList<Runnable> mTasks = new ArrayList<>();
    private View mAttachedView;
    private boolean mFirstDrawCompleted;
    private boolean mLoadAnimationCompleted;

    public void execute(Runnable task) {
        // Only queued; run() executes the tasks in this order once both conditions hold.
        mTasks.add(task);
    }

    public void attachTo(View view) {
        mAttachedView = view;
        view.getViewTreeObserver().addOnDrawListener(this);
    }

    @Override
    public void onDraw() {
        // Every draw posts; run() returns early until the load animation has also ended.
        mFirstDrawCompleted = true;
        // Listeners cannot be removed while they are called
        mAttachedView.post(this);
    }

    public void onLoadAnimationCompleted() {
        mLoadAnimationCompleted = true;
        mAttachedView.post(this);
    }

    @Override
    public void run() {
        // A null view means the tasks already ran, so extra posts do nothing.
        if (!mFirstDrawCompleted || !mLoadAnimationCompleted || mAttachedView == null) return;
        mAttachedView.getViewTreeObserver().removeOnDrawListener(this);
        mAttachedView = null;
        for (Runnable task : mTasks) task.run();
        // Cleared after running so no task runs twice.
        mTasks.clear();
    }
}
