/*
 * Shows the app's version name and hands the rate button's clicks to SidebarClickListener in mode
 * 3.
 */
package rounded.corners.roundcorner;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.welrovan.plauncher.R;

import app.sidebar.SidebarClickListener;

/** Version and a button to rate the app. */
public class AboutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corner_about);
        // Looks up this app's own package. If NameNotFoundException is thrown, the version text
        // keeps whatever the layout gave it.
        try {
            ((TextView) findViewById(R.id.about_version)).setText(
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        findViewById(R.id.about_rate).setOnClickListener(new SidebarClickListener(this, 3));
    }
}
