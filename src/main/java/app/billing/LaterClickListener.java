/*
 * Logs a "later" choice from the rating prompt as an analytics event, and firstTime picks between
 * the first-time and other-time event names. The click does nothing else.
 */
package app.billing;

import android.app.Activity;
import android.view.View;

import com.p.launcher.util.Themes;

public final class LaterClickListener implements View.OnClickListener {
    public final Activity activity;
    public final boolean firstTime;

    public LaterClickListener(Activity activity, boolean firstTime) {
        this.firstTime = firstTime;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String code = this.firstTime ? "new_rating_free_prime_first_time_p" : "new_rating_free_prime_other_time_p";
        Themes.onEvent(this.activity, code, "later");
    }
}
