/*
 * Shows the upgrade-to-Prime dialog layout and keeps its don't-show-again checkbox in a public
 * field. It wires the upgrade and close views to click handlers that are given this activity.
 */
package com.p.ad.billing;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;

import app.billing.ViewClickHandler2;
import app.handlers.ActionClickListener;

import com.welrovan.plauncher.R;

/** Dialog asking the user to upgrade to Prime, with a "don't show again" box. */
public class UpgradePrimeDialogActivity extends Activity {
    public CheckBox noShowCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_prime_dialog);
        noShowCheckBox = findViewById(R.id.no_show_check_box);
        findViewById(R.id.upgrade_prime).setOnClickListener(new ActionClickListener(this, 1));
        findViewById(R.id.upgrade_close).setOnClickListener(new ViewClickHandler2(this, 0));
    }
}
