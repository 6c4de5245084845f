/*
 * Dialog button handler whose kind, set at construction, picks the action and fixes the type
 * target must have. Kind 0 expects a ToolsSidebarHost, opens this app's overlay permission
 * settings and marks the host's permissionRequested. Any other kind expects a BluetoothSwitch and
 * requests BLUETOOTH_CONNECT through LockerUtils using the switch's context. A mismatched target
 * throws ClassCastException on click.
 */
package app.sidebar;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.p.launcher.switchwidget.switchtemplate.BluetoothSwitch;

public final class PermissionDialogListener implements android.content.DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public PermissionDialogListener(final Object object, final int i) {
        this.kind = i;
        this.target = object;
    }

    @Override
    public final void onClick(final android.content.DialogInterface dialog, final int which) {
        switch (kind) {
            case 0:
                final ToolsSidebarHost host = (ToolsSidebarHost) target;
                final Context context = host.context;
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + context.getPackageName()));
                // If an activity resolves, the intent is pinned to that component; if none does,
                // the intent is wrapped in a chooser with an empty title instead of being started
                // as is.
                final ComponentName componentName = intent.resolveActivity(context.getPackageManager());
                if (componentName != null) {
                    intent.setComponent(componentName);
                } else {
                    intent = Intent.createChooser(intent, "");
                }
                context.startActivity(intent);
                host.permissionRequested = true;
                return;
            default:
                final BluetoothSwitch btSwitch = (BluetoothSwitch) target;
                final String perm = "android.permission.BLUETOOTH_CONNECT";
                com.p.launcher.locker.LockerUtils.requestPermissions(btSwitch.getContext(), new String[]{perm});
                return;
        }
    }
}
