/*
 * Keeps one process-wide tint overlay. get() lazily creates the single instance, show() sets the
 * colour and adds the view to the window manager once, and hide() removes it. The shown flag
 * guards both calls, so a repeat show does not add the view twice and a hide does nothing when the
 * view is absent.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/** The eye-protection tint: one full-screen overlay window that lets touches through. */
public final class ScreenFilter {
    private static ScreenFilter instance;
    public final WindowManager windowManager;
    public final View view;
    public boolean shown;

    private ScreenFilter(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        view = new View(context);
    }

    public static ScreenFilter get(Context context) {
        if (instance == null) {
            // Uses the application context so the cached instance does not hold on to whichever
            // activity first asked for it.
            instance = new ScreenFilter(context.getApplicationContext());
        }
        return instance;
    }

    public void show(int argb) {
        // The colour is set before the shown check, so calling show again with another ARGB
        // recolours the existing window.
        view.setBackgroundColor(argb);
        if (shown) {
            return;
        }
        // TYPE_APPLICATION_OVERLAY is required from API 26; older releases use TYPE_PHONE. Not
        // touchable and not focusable let touches and keys pass to the windows beneath, and the
        // layout flags let the tint reach past the normal window limits.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        windowManager.addView(view, lp);
        shown = true;
    }

    public void hide() {
        if (shown) {
            windowManager.removeView(view);
            shown = false;
        }
    }
}
