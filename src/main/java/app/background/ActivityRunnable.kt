/*
 * Gathers many small UI actions behind one Runnable. The caller supplies a target object and an
 * integer type, and run() casts the target to the class that type expects and performs that one
 * action on it. Nothing is kept besides these two constructor values, so an instance repeats the
 * same action each time it runs. A target of the wrong class fails with ClassCastException only
 * when run() executes. Every type outside 0 to 17 falls through to the wallpaper-change callback.
 */
package app.background

import android.view.SurfaceControlViewHost
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.ContentLoadingProgressBar
import androidx.window.area.WindowAreaControllerImpl
import androidx.window.area.WindowAreaPresentationSessionCallback
import app.billing.PrimeCarouselAdapter
import com.google.android.material.checkbox.MaterialCheckBox
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.ironsource.xb
import com.welrovan.auto.wallpaper.ArtDetailFragment
import com.welrovan.auto.wallpaper.IntroFragment
import com.welrovan.auto.wallpaper.MuzeiWallpaperService
import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity
import com.welrovan.auto.wallpaper.render.MuzeiBlurRenderer
import com.welrovan.auto.wallpaper.settings.AboutActivity
import com.welrovan.auto.wallpaper.util.AnimatedMuzeiLogoFragment
import com.welrovan.plauncher.R
import com.p.ad.billing.PrimeActivityNew
import com.p.launcher.flip.FlipWidgetConfigBottomSheet
import com.weather.widget.WidgetWeatherActivity
import com.ironsource.a7_2

/**
 * Activity/UI 组件任务执行器：通过 type 区分具体任务
 *
 * 0: a7_2 onUIReady
 * 1: xb 移除视图并清空 c
 * 2: Toolbar invalidateMenu
 * 3: ContentLoadingProgressBar.d
 * 4: WindowAreaControllerImpl.b
 * 5: PrimeActivityNew 设置 RecyclerView adapter
 * 6: MaterialCheckBox.a
 * 7: ArtDetailFragment refresh
 * 8: IntroFragment alpha 动画
 * 9: MuzeiWallpaperEngine 切换模糊状态
 * 10: GallerySettingsActivity updateViews
 * 11: View INVISIBLE
 * 12: MuzeiBlurRenderer refresh
 * 13: AboutActivity 重新开始 logo 动画
 * 14: FlipWidgetConfigBottomSheet runDeferred
 * 15: SurfaceControlViewHost release
 * 16: WidgetWeatherActivity actionView click
 * 17: TimeChangeListener onTimeChange
 * 其他: WallpaperChangeListener onWallpaperChange
 */
class ActivityRunnable(
    val target: Any,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                (target as a7_2).onUIReady()
            }

            // Order matters: c is emptied, then detached from the activity's container, and only
            // then nulled; nulling it earlier would pass null to removeView and leave the view
            // attached.
            1 -> {
                target as xb
                target.c?.removeAllViews()
                // The activity comes through get() and may be absent; the detach is then skipped,
                // but c is still emptied and nulled.
                val testSuiteActivity = target.a.get() as TestSuiteActivity?
                testSuiteActivity?.container?.removeView(target.c)
                target.c = null
            }

            2 -> {
                (target as Toolbar).invalidateMenu()
            }

            3 -> {
                (target as ContentLoadingProgressBar).show()
            }

            4 -> {
                WindowAreaControllerImpl.b(target as WindowAreaPresentationSessionCallback)
            }

            5 -> {
                target as PrimeActivityNew
                val binding = target.requireBinding()
                val adapter = PrimeCarouselAdapter(target)
                // A new adapter is built from the activity on every run and replaces whatever
                // adapter the list held.
                binding.recyclerView.adapter = adapter
            }

            // Makes the icon skip any running state animation; this does nothing when the box has
            // no button icon drawable.
            6 -> {
                (target as MaterialCheckBox).buttonIconDrawable?.jumpToCurrentState()
            }

            7 -> {
                (target as ArtDetailFragment).pendingRefresh = false
                // The flag is cleared before refresh(), so a request raised during refresh() is
                // not wiped afterwards.
                target.refresh()
            }

            // Fades the view in to full opacity over 500 ms; ViewPropertyAnimator starts by
            // itself, so no start() call is needed.
            8 -> {
                (target as IntroFragment).introView.animate().alpha(1f).setDuration(500)
            }

            9 -> {
                target as MuzeiWallpaperService.MuzeiWallpaperEngine
                // Flips the blur state. The condition below reads isBlurred after this call, so
                // the timer is armed only when the renderer now reports unblurred and the engine
                // is not paused.
                target.renderer.setBlurred(!target.renderer.isBlurred, false)
                if (!target.isPaused && !target.renderer.isBlurred) {
                    // Removing first keeps at most one pending blurRunnable, so repeated toggles
                    // restart the 3000 ms countdown instead of stacking runs.
                    target.handler.removeCallbacks(target.blurRunnable)
                    target.handler.postDelayed(target.blurRunnable, 3000)
                }
            }

            10 -> {
                target as GallerySettingsActivity
                target.updateViews()
            }

            11 -> {
                target as View
                target.visibility = View.INVISIBLE
            }

            12 -> {
                (target as MuzeiBlurRenderer).refresh()
            }

            13 -> {
                target as AboutActivity
                // If no logo fragment is attached under that id, nothing happens.
                val fragment = target.supportFragmentManager
                    .findFragmentById(R.id.animated_logo_fragment) as AnimatedMuzeiLogoFragment?
                if (fragment != null) {
                    val logoView = fragment.logoView
                    // The start time is reset to now before changeState(1), and
                    // postInvalidateOnAnimation schedules the redraw for the next animation frame.
                    logoView.startTime = System.currentTimeMillis()
                    logoView.changeState(1)
                    logoView.postInvalidateOnAnimation()
                }
            }

            14 -> {
                target as FlipWidgetConfigBottomSheet
                com.p.launcher.flip.FlipWidgetConfigBottomSheet.runDeferred(target)
            }

            15 -> {
                (target as SurfaceControlViewHost).release()
            }

            // performClick runs the action view's click listener as if the view had been tapped.
            16 -> {
                (target as WidgetWeatherActivity).actionView.performClick()
            }

            17 -> {
                (target as app.util.TimeChangeListener).onTimeChange()
            }

            else -> {
                (target as app.util.WallpaperChangeListener).onWallpaperChange()
            }
        }
    }
}
