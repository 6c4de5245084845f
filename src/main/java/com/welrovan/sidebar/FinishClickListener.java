/*
 * Closes the storage management activity when the attached view is clicked.
 */
package com.welrovan.sidebar;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {

    public final StorageManageActivity activity;

    public FinishClickListener(StorageManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
