/*
 * Runs one of two deferred jobs picked by kind. Kind 0 passes native ad data and its view binder
 * to the o9 owner's G. Every other kind sets a bitmap as the system wallpaper: it compresses the
 * bitmap to JPEG in memory, streams it to WallpaperManager and suggests the size from primary's
 * PointF. It then stores the bitmap in WallpaperState and refreshes it. The streams are closed in
 * finally, whatever the outcome.
 */
package app.background

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.PointF
import android.content.Context
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.o9
import app.blur.WallpaperState
import app.util.StreamUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

class BackgroundTask(val owner: Any, val primary: Any, val kind: Int, val secondary: Any): Runnable {

	override fun run() {
		when (kind) {
			0 -> {
				(owner as o9).G(
				 primary as AdapterNativeAdData,
				 secondary as AdapterNativeAdViewBinder
				)
			}
			else -> {
				val bitmap = secondary as Bitmap
				val context = owner as Context
				val wallpaperManager: WallpaperManager = WallpaperManager.getInstance(context.applicationContext)
				val point = primary as PointF
				// PointF values are truncated to ints, e.g. 1080.7 by 2400.2 suggests 1080 by
				// 2400.
				wallpaperManager.suggestDesiredDimensions(point.x.toInt(), point.y.toInt())
				var input: ByteArrayInputStream? = null
				var output: ByteArrayOutputStream? = null
				try {
					output = ByteArrayOutputStream()
					// Quality 100 is JPEG's highest setting, and the whole compressed image is
					// held as a byte array before setStream reads it.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
					input = ByteArrayInputStream(output.toByteArray())
					wallpaperManager.setStream(input)
					wallpaperManager.suggestDesiredDimensions(point.x.toInt(), point.y.toInt())
					val wallpaperHelper: WallpaperState = WallpaperState.getInstance(context)
					// WallpaperState is updated only after setStream returns without throwing, so
					// a failed set leaves its earlier bitmap in place.
					wallpaperHelper.wallpaperBitmap = bitmap
					wallpaperHelper.refreshOffMainThread()
				} catch (ignore: Exception) {
				} finally {
					// This runs after success and failure alike; input is still null when the
					// exception came before it was created.
					StreamUtils.closeInput(input)
					StreamUtils.closeOutput(output)
				}
			}
		}
	}

}
