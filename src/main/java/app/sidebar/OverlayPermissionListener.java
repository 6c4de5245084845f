/*
 * Dialog button handler that opens the system screen for granting this app the
 * draw-over-other-apps permission, then records that the request was made.
 */
package app.sidebar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class OverlayPermissionListener implements android.content.DialogInterface.OnClickListener {
    public final ToolsSidebarHost activity;
    /**
     * This is a one-element array, so whoever created the listener and holds the same array sees
     * the flag that onClick sets.
     */
    public final boolean[] handled;
    public OverlayPermissionListener(final ToolsSidebarHost activity, final boolean[] handled) {
        this.activity = activity;
        this.handled = handled;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ToolsSidebarHost host = activity;
        Context context = host.context;
        Uri packageUri = Uri.parse("package:" + context.getPackageName());
        android.content.Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", packageUri);
        // Both flags are set only after startActivity returns, so if it throws they stay
        // unchanged.
        context.startActivity(intent);
        host.permissionRequested = true;
        handled[0] = true;
    }
}
