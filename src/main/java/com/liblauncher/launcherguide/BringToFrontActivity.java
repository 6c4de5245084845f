package com.liblauncher.launcherguide;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.background.LifecycleActionRunnable;

/** Brings the launcher's task to the front and closes at once. */
public class BringToFrontActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted, so the action runs after onCreate has returned rather than inside it.
        new Handler(Looper.getMainLooper()).post(new LifecycleActionRunnable(this, 19));
    }
}
