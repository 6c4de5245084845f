/*
 * Forwards an event name and label, with the context, to StreamUtils.logEvent.
 */
package com.p.launcher.util;

import android.content.Context;

import app.util.StreamUtils;

public final class Themes {

    public static void onEvent(Context context, String event, String label) {
        StreamUtils.logEvent(context, event, label);
    }
}
