package themefilter;

import android.view.WindowManager;
import com.welrovan.theme.store.NewThemeTabActivity;

/** Fades the window behind the popup to half alpha (dim) or back to full, in steps on the UI thread. */
public final class FilterPopupTask implements Runnable {
	final NewThemeTabActivity activity;
	final boolean dim;

	public FilterPopupTask(NewThemeTabActivity activity, boolean dim) {
		this.activity = activity;
		this.dim = dim;
	}

	@Override
	public void run() {
		for (int step = 1; step <= 10; step++) {
			// Dim goes 0.95, 0.90 … 0.50; undim goes 0.55 … 1.00. Ten steps 20 ms apart make about
			// 200 ms.
			float alpha = dim ? 1f - step * 0.05f : 0.5f + step * 0.05f;
			// alpha is fresh each iteration, so every posted step applies its own value.
			activity.runOnUiThread(() -> {
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
				lp.alpha = alpha;
				activity.getWindow().setAttributes(lp);
			});
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the fade at whatever alpha was last posted.
				return;
			}
		}
	}
}
