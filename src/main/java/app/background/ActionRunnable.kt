/*
 * Runs one deferred action, picked by the integer kind, against target after casting target to the
 * type that kind needs, so one Runnable class can be posted for many unrelated callbacks. Kind 10
 * reads progress from a ProgressBody and looks up the listener for its URL in ProgressRegistry. It
 * posts a ProgressUpdate to that listener's activity UI thread and unregisters the listener at 100
 * percent. Every kind outside 0–11 treats target as a NextArtworkTileService and opens a wallpaper
 * picker, with two fallbacks.
 */
package app.background

import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.FullyDrawnReporter
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.ComputableLiveData
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.timepicker.MaterialTimePicker
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.ironsource.o9
import com.welrovan.auto.wallpaper.MuzeiWallpaperService
import com.welrovan.auto.wallpaper.quicksettings.NextArtworkTileService
import com.welrovan.plauncher.R
import com.welrovan.sidebar.SidebarContainerView
import com.p.launcher.graphics.PreviewSurfaceRenderer
import com.p.launcher.welcomeguide.ThemeSelectFragment
import com.p.launcher.welcomeguide.WallpaperSelectFragment
import app.billing.ActionReceiver
import app.download.ActivityHolder
import app.download.ProgressUpdate
import app.progress.ProgressBody
import app.progress.ProgressRegistry
import s4.FeatureFlags
import app.ui.RoundRectConfig

class ActionRunnable(val target: Any, val kind: Int): Runnable {

	override fun run() {
		// Each branch casts target to the type its kind expects, so a kind paired with a target of
		// another type throws ClassCastException.
		when (kind) {
			0 -> {
				(target as o9).F()
			}
			1 -> {
				(target as FullyDrawnReporter).fullyDrawnReported()
			}
			2 -> {
				(target as ContentLoadingProgressBar).show()
			}
			3 -> {
				(target as ComputableLiveData<*>).invalidate()
			}
			4 -> {
				val fragment = target as ThemeSelectFragment
				// The first gradient drawable is applied as wallpaper only when
				// FeatureFlags.isEnabled() returns false.
				if (!FeatureFlags.isEnabled()) {
					RoundRectConfig.applyWallpaper(fragment.activity, fragment.resources, R.drawable.ic_wallpaper_gradient_1)
				}
			}
			5 -> {
				WallpaperSelectFragment.onWallpaperApplied(target as WallpaperSelectFragment)
			}
			6 -> {
				(target as View).requestLayout()
			}
			7 -> {
				(target as MaterialTimePicker).view?.invalidate()
			}
			// Target here is an ActionReceiver whose own target must be a SidebarContainerView.
			8 -> {
				((target as ActionReceiver).target as SidebarContainerView).refresh()
			}
			9 -> {
				PreviewSurfaceRenderer.renderPreview(target as PreviewSurfaceRenderer)
			}
			10 -> {
				// Forward download progress to the listener registered for the URL, on its UI thread;
				// the listener is dropped once the download is complete
				val sourceBody = target as ProgressBody
				val progressResponseBody = sourceBody.source
				val bytesRead = sourceBody.bytesRead
				val contentLength = progressResponseBody.body.contentLength()
				val url = progressResponseBody.targetUrl
				var holder: ActivityHolder? = null
				// A null or empty URL skips the lookup and leaves holder null, so no progress is
				// posted.
				if (!TextUtils.isEmpty(url)) {
					val listeners = ProgressRegistry.listeners
					// A null or empty registry also leaves holder null.
					if (listeners != null && listeners.size != 0) {
						holder = listeners[url]
					}
				}
				// An unknown length (-1) has no percent, so nothing is shown.
				if (holder != null && contentLength >= 0) {
					// Percent is truncated, e.g. 512 of 2048 bytes gives 25. A zero contentLength
					// gives a non-finite float.
					val percent: Int = (bytesRead * 1.0f / contentLength * 100.0f).toInt()
					// Completion means percent reached 100, e.g. 2048 of 2048 bytes; the update is
					// posted before removal, so the final 100 still reaches the UI.
					var done: Boolean = percent >= 100
					holder.activity.runOnUiThread(ProgressUpdate(holder, percent))
					if (done) {
						if (!TextUtils.isEmpty(url)) {
							ProgressRegistry.listeners.remove(url)
						}
					}
				}
			}
			11 -> {
				val activity = target as TestSuiteActivity
				val fragment = activity.b
				// The swap runs only while the view returned by c() has no parent, so running
				// again after it is attached does nothing; -1 for both LayoutParams sizes is
				// MATCH_PARENT.
				if (fragment.c().parent == null) {
					activity.a.removeView(activity.b.d())
					activity.a.addView(activity.b.c(), RelativeLayout.LayoutParams(-1, -1))
					activity.b.b()
				}
			}
			else -> {
				// Default branch for any kind other than 0 through 11.
				val service = target as NextArtworkTileService
				try {
					// Open the live wallpaper preview for this service and collapse the QS panel
					service.startActivityAndCollapse(Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
					 .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
					  ComponentName(service, MuzeiWallpaperService::class.java))
					 .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
				} catch (e: ActivityNotFoundException) {
					// When no activity handles the direct live-wallpaper preview, the general
					// live-wallpaper chooser is tried instead.
					try {
						service.startActivityAndCollapse(Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
						 .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
					} catch (e2: ActivityNotFoundException) {
						// When neither intent resolves, a long toast reports the error and nothing
						// is thrown.
						Toast.makeText(service, R.string.error_wallpaper_chooser, Toast.LENGTH_LONG).show()
					}

				}
			}
		}
	}

}
