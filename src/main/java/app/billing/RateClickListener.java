/*
 * Opens the rating flow through AboutPreFragment.rate and stores the click time in the static
 * LauncherSettingsHelper.lastRateTime. It then logs a go_rating event whose name depends on
 * firstTime.
 */
package app.billing;

import android.app.Activity;
import android.view.View;

import com.p.launcher.setting.fragment.AboutPreFragment;
import com.p.launcher.util.Themes;

import settings.LauncherSettingsHelper;

public final class RateClickListener implements View.OnClickListener {
    public final Activity activity;
    public final boolean firstTime;

    public RateClickListener(Activity activity, boolean firstTime) {
        this.activity = activity;
        this.firstTime = firstTime;
    }

    @Override
    public final void onClick(View view) {
        AboutPreFragment.rate(this.activity);
        // Milliseconds since the epoch, shared process-wide through the static field.
        LauncherSettingsHelper.lastRateTime = System.currentTimeMillis();
        String event = this.firstTime ? "new_rating_free_prime_first_time_p" : "new_rating_free_prime_other_time_p";
        Themes.onEvent(this.activity, event, "go_rating");
    }
}
