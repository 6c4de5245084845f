package com.bumptech.glide;

import app.icons2.IconLoadHandler;
import com.welrovan.sidebar.CleanerActivity;

/** Runnable whose work is picked by kind. 1 refreshes the cleaner's app list. */
public final class CleanerRefreshTask implements Runnable {
    public final Object target;
    public final int kind;

    public CleanerRefreshTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Other kinds do nothing. For kind 1, target must be an IconLoadHandler whose target is a
        // CleanerActivity.
        if (kind == 1) {
            ((CleanerActivity) ((IconLoadHandler) target).target).adapter.notifyDataSetChanged();
        }
    }
}
