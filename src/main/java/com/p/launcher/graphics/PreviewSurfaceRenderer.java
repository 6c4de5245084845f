/*
 * Renders a static copy of the first desktop screen into a surface owned by another process. The
 * constructor reads the host token, display id and size from the request bundle. renderPreview
 * then builds a SurfaceControlViewHost on that display and gives it a view tree of icons taken
 * from the model. getSurfacePackage hands the result out, so it needs renderPreview to have run
 * first; destroy releases the host.
 */
package com.p.launcher.graphics;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.SurfaceControlViewHost;
import android.widget.FrameLayout;


import com.p.launcher.BubbleTextView;
import com.p.launcher.CellLayout;
import com.p.launcher.LauncherAppState;
import com.p.launcher.ShortcutInfo;

/** Draws the first desktop screen with its current icons into a surface of the system wallpaper picker. */
public class PreviewSurfaceRenderer {
    private final Context mContext;
    private final IBinder mHostToken;
    private final int mDisplayId;
    private final int mWidth;
    private final int mHeight;
    /**
     * Null until renderPreview runs, and again after destroy.
     */
    private SurfaceControlViewHost mSurfaceControlViewHost;

    public PreviewSurfaceRenderer(Context context, Bundle bundle) {
        mContext = context;
        // Missing keys give null for the binder and 0 for the ints.
        mHostToken = bundle.getBinder("host_token");
        mDisplayId = bundle.getInt("display_id");
        mWidth = bundle.getInt("width");
        mHeight = bundle.getInt("height");
    }

    public SurfaceControlViewHost.SurfacePackage getSurfacePackage() {
        // Throws NullPointerException before renderPreview or after destroy.
        return mSurfaceControlViewHost.getSurfacePackage();
    }

    /** On the main thread. */
    public static void renderPreview(PreviewSurfaceRenderer renderer) {
        Context context = renderer.mContext;
        renderer.mSurfaceControlViewHost = new SurfaceControlViewHost(context,
                context.getSystemService(DisplayManager.class).getDisplay(renderer.mDisplayId), renderer.mHostToken);
        CellLayout page = new CellLayout(context);
        for (ShortcutInfo info : LauncherAppState.getInstance(context).getModel().getFirstScreenItems()) {
            BubbleTextView icon = new BubbleTextView(context);
            icon.applyFromShortcutInfo(info, false);
            page.addView(icon);
        }
        FrameLayout root = new FrameLayout(context);
        // -1 is MATCH_PARENT, so the page fills the root.
        root.addView(page, new FrameLayout.LayoutParams(-1, -1));
        // The tree is sized to the width and height taken from the bundle.
        renderer.mSurfaceControlViewHost.setView(root, renderer.mWidth, renderer.mHeight);
    }

    public void destroy() {
        if (mSurfaceControlViewHost != null) {
            mSurfaceControlViewHost.release();
            // Set to null so that a second destroy does nothing.
            mSurfaceControlViewHost = null;
        }
    }
}
