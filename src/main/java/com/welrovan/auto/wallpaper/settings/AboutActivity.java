/*
 * About screen with back and link click handlers and an animated logo. The same ActivityRunnable
 * code 13 is posted to the logo view from onStart and from every tap on it, so it runs later
 * through the view's queue rather than at once.
 */
package com.welrovan.auto.wallpaper.settings;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import app.background.ActivityRunnable;
import app.billing.ViewClickHandler2;
import app.click.ActionClickHandler;
import com.welrovan.plauncher.R;

/** About the auto wallpaper: animated logo (tap replays it) and the project link. */
public class AboutActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_about);
		findViewById(R.id.about_back).setOnClickListener(new ViewClickHandler2(this, 3));
		findViewById(R.id.about_link).setOnClickListener(new ActionClickHandler(this, 2));
		findViewById(R.id.animated_logo_fragment).setOnClickListener(v -> v.post(new ActivityRunnable(this, 13)));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs on each return to the screen, not only after creation.
		findViewById(R.id.animated_logo_fragment).post(new ActivityRunnable(this, 13));
	}
}
