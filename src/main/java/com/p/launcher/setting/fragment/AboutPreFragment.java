package com.p.launcher.setting.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/** About page actions. */
public class AboutPreFragment {
    /** Opens the app's store page in the store app, else in the browser. */
    public static void rate(Activity activity) {
        String id = activity.getPackageName();
        try {
            // The market scheme opens the store app. Without one, the web page is tried; without a
            // browser, nothing happens.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
