package com.p.launcher;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.profileinstaller.StartupTask;

import app.background.LifecycleActionRunnable;

import com.da.config.AdMobBean;
import com.lib.request.Request;

import s4.BackgroundTaskRunner;

/** The launcher process: starts the shared HTTP client, the cross-promotion refresh and the app-open observer. */
public class LauncherApplication extends Application {
    public static LauncherApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Request.init runs before the background task is queued, so the HTTP client is set up
        // before that task can start.
        Request.init(this);
        // Recommend data refresh does network and file work
        BackgroundTaskRunner.execute(new StartupTask(this, 2));
        // The process lifecycle observer must be added on the main thread
        new Handler(Looper.getMainLooper()).post(new LifecycleActionRunnable(new AdMobBean(this), 20));
    }
}
