package app.sidebar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.EyeProtectionActivity;

import app.tools.ToolsAdapter;
import s4.FeatureFlags;

/**
 * Tools card: calculator, ring (sound settings), camera, eye protection. Once the user was sent to
 * grant the overlay permission and did, protection goes on at the next update.
 */
public final class ToolsSidebarHost {
    public final Context context;
    public final ToolsAdapter adapter;
    public boolean permissionRequested;

    public ToolsSidebarHost(Context context) {
        this.context = context;
        this.adapter = new ToolsAdapter(this);
    }

    /** Eye tile tapped: toggles protection, or asks for the overlay permission first. */
    public void toggleEyeProtection() {
        boolean on = EyeProtectionActivity.isProtectionEnabled(context);
        // Switching off needs no permission; switching on goes straight through only when
        // FeatureFlags.isEnabled is true.
        if (on || FeatureFlags.isEnabled(context)) {
            EyeProtectionActivity.setProtection(context, !on);
            return;
        }
        // One-element array so the button listener can set it and the dismiss lambda can read it.
        boolean[] handled = new boolean[1];
        Intent settings = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.eye_protection)
                .setMessage(R.string.overlay_permission_message)
                .setNegativeButton(android.R.string.cancel, null);
        // Where the settings screen is missing, the chooser variant tells the user instead of failing.
        if (settings.resolveActivity(context.getPackageManager()) != null) {
            // Used only when the overlay settings screen resolves; this listener gets the handled
            // flag.
            builder.setPositiveButton(R.string.go_to_settings, new OverlayPermissionListener(this, handled));
        } else {
            builder.setPositiveButton(R.string.go_to_settings, new PermissionDialogListener(this, 0));
        }
        builder.setOnDismissListener(d -> {
            // The denied toast appears only if neither handled nor permissionRequested was set by
            // the time the dialog goes away.
            if (!handled[0] && !permissionRequested) {
                Toast.makeText(context, R.string.overlay_permission_denied, Toast.LENGTH_SHORT).show();
            }
        });
        builder.show();
    }

    /** Called when the sidebar re-reads its figures, e.g. back from the permission screen. */
    public void update() {
        // The flag is cleared first so a later update does not switch protection on again after
        // the user turned it off.
        if (permissionRequested && FeatureFlags.isEnabled(context)) {
            permissionRequested = false;
            EyeProtectionActivity.setProtection(context, true);
        }
        // Rebinds the tiles so the eye icon shows the current state.
        adapter.notifyDataSetChanged();
    }
}
