package app.sidebar;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.p.launcher.switchwidget.switchtemplate.BluetoothSwitch;

/**
 * The kind sets the expected target type. 0 expects a ToolsSidebarHost and any other value a
 * BluetoothSwitch. A mismatched pair fails with ClassCastException.
 */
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
                final ToolsSidebarHost hostInner = (ToolsSidebarHost) target;
                final Context ctxInner = hostInner.context;
                final StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("package:");
                final String name2 = ctxInner.getPackageName();
                stringBuilder2.append(name2);
                final Uri uri2 = Uri.parse(stringBuilder2.toString());
                Intent intent2 = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri2);
                // The settings activity is resolved first so that it can be targeted explicitly
                // when present.
                final ComponentName componentName = intent2.resolveActivity(ctxInner.getPackageManager());
                if (componentName != null) {
                    intent2.setComponent(componentName);
                } else {
                    // With no handler, a chooser with an empty title is started instead of the
                    // bare intent. startActivity then does not fail for lack of a handler.
                    intent2 = Intent.createChooser(intent2, "");
                }
                ctxInner.startActivity(intent2);
                // Set only after startActivity returns, so it stays unset if the start throws.
                hostInner.permissionRequested = true;
                return;
            default:
                final BluetoothSwitch btSwitch = (BluetoothSwitch) target;
                // BLUETOOTH_CONNECT is a runtime permission and has to be requested from the user.
                final String perm = "android.permission.BLUETOOTH_CONNECT";
                com.p.launcher.locker.LockerUtils.requestPermissions(btSwitch.getContext(), new String[]{perm});
                return;
        }
    }
}
