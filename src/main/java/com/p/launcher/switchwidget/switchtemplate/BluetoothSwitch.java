/*
 * A text tile that turns Bluetooth on or off when tapped and shows its state through opacity. It
 * is fully opaque when an adapter exists, permission is held and Bluetooth is on, and half
 * transparent otherwise. Without the connect permission a tap only opens a dialog, and from API 33
 * a tap opens Bluetooth settings instead of switching.
 */
package com.p.launcher.switchwidget.switchtemplate;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.sidebar.PermissionDialogListener;

import com.welrovan.plauncher.R;

/** Bluetooth on/off tile. */
public class BluetoothSwitch extends AppCompatTextView {
    public BluetoothSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.switch_bluetooth);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setOnClickListener(v -> toggle());
        // The state is read only at construction and after each tap.
        updateState();
    }

    private BluetoothAdapter adapter() {
        // getAdapter is null on devices without Bluetooth, so every caller checks for that.
        return ((BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    private void toggle() {
        // The permission is checked first because from API 31 the adapter calls need
        // BLUETOOTH_CONNECT.
        if (!hasPermission()) {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.switch_bluetooth_permission)
                    .setPositiveButton(android.R.string.ok, new PermissionDialogListener(this, 1))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return;
        }
        BluetoothAdapter adapter = adapter();
        if (adapter == null) return;
        if (Build.VERSION.SDK_INT >= 33) {
            // Apps can no longer switch Bluetooth themselves
            getContext().startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (adapter.isEnabled()) {
            adapter.disable();
        } else {
            adapter.enable();
        }
        updateState();
    }

    private void updateState() {
        BluetoothAdapter adapter = adapter();
        // && stops at the first false, so isEnabled is only called with an adapter and the
        // permission.
        setAlpha(adapter != null && hasPermission() && adapter.isEnabled() ? 1f : 0.5f);
    }

    private boolean hasPermission() {
        // Below API 31 this runtime permission doesn't exist, so it counts as granted.
        return Build.VERSION.SDK_INT < 31 || ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }
}
