/*
 * Starts a new thread that fades the window back up from the popup's dim, whichever way the popup
 * closed.
 */
package themefilter;

import android.widget.PopupWindow;
import com.welrovan.theme.store.NewThemeTabActivity;

/** Undims the window when the filter popup closes. */
public final class FilterDismissListener implements PopupWindow.OnDismissListener {
	final NewThemeTabActivity activity;

	public FilterDismissListener(NewThemeTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		// Run off the UI thread because FilterPopupTask sleeps between its steps.
		new Thread(new FilterPopupTask(activity, false)).start();
	}
}
