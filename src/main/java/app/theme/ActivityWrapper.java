package app.theme;

import android.app.Activity;

/** Hands an activity to a click handler. */
public final class ActivityWrapper {
	/**
	 * Held as a strong reference for as long as the wrapper lives.
	 */
	public final Activity activity;

	public ActivityWrapper(Activity activity) {
		this.activity = activity;
	}
}
