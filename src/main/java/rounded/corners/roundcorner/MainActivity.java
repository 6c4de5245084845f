/*
 * Settings screen for rounded corners: a switch mirrors pref_enable_corner, and two rows open the
 * style and about screens. Switch changes are stored and then broadcast with a package-scoped
 * action. The activity also registers ActionReceiver2 for that same action for as long as it
 * exists.
 */
package rounded.corners.roundcorner;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.welrovan.plauncher.R;

import app.billing.ActionReceiver2;

/** Rounded-corner settings: on/off switch, style, about. */
public class MainActivity extends Activity {
    public CompoundButton enableCornerSwitch;
    public ActionReceiver2 receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corner_main);
        // Built from the package name, e.g. "a.b.action_enable_corner", so the sender and the
        // receiver below agree on it.
        String action = getPackageName() + ".action_enable_corner";
        enableCornerSwitch = findViewById(R.id.corner_enable_switch);
        enableCornerSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_enable_corner", false));
        enableCornerSwitch.setOnCheckedChangeListener((b, on) -> {
            // Only a real change is written and broadcast; setting the switch to the value already
            // stored does nothing.
            if (on != PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_enable_corner", false)) {
                // commit() writes synchronously, so the value is on disk before the broadcast goes
                // out and any receiver reads the new value.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_enable_corner", on).commit();
                sendBroadcast(new Intent(action).setPackage(getPackageName()));
            }
        });
        findViewById(R.id.corner_style_row).setOnClickListener(v -> startActivity(new Intent(this, CornerStyleActivity.class)));
        findViewById(R.id.corner_about_row).setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
        receiver = new ActionReceiver2(this, 1);
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app, such as the one
        // sent above.
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it the receiver would leak with the
        // destroyed activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
