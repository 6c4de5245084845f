/*
 * Dispatches one of many unrelated actions on a single target: run() switches on the integer type,
 * casts target to the class that branch expects and makes one call or short sequence of calls on
 * it. The instance holds only target and type. Types 0 to 19 each have a branch, and every other
 * value registers target as a process lifecycle observer, so the target must then be an AdMobBean.
 * A mismatched target throws ClassCastException when run() executes, not when the runnable is
 * built.
 */
package app.background

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.ComponentDialog
import androidx.core.util.Consumer
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.ComputableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi0
import com.da.config.AdMobBean
import com.ironsource.kc
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.welrovan.auto.wallpaper.ArtDetailFragment
import com.welrovan.auto.wallpaper.gallery.ChosenPhotoDao
import com.welrovan.auto.wallpaper.gallery.GalleryDatabase
import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity
import com.welrovan.auto.wallpaper.render.DemoRenderController
import com.welrovan.sidebar.SidebarContainerView
import com.welrovan.theme.store.MineThemeView
import com.liblauncher.launcherguide.BringToFrontActivity
import com.p.launcher.IconCache
import com.p.launcher.Launcher
import com.p.launcher.graphics.PreviewSurfaceRenderer
import com.p.launcher.welcomeguide.LauncherLoadingTermsView
import java.util.concurrent.CountDownLatch

/**
 * 生命周期/初始化类任务执行器：通过 type 区分具体任务
 *
 * 0: kc.b onUIReady
 * 1: ComponentActivity invalidateMenu
 * 2: ComponentDialog.a
 * 3: ContentLoadingProgressBar.a
 * 4: ComputableLiveData.a
 * 5: ExtensionWindowBackendApi0.a
 * 6: LauncherLoadingTermsView runDeferred
 * 7: datepicker.d.b
 * 8: ArtDetailFragment next timed out
 * 9: GallerySettingsActivity 清除已选照片
 * 10: DemoRenderController 设置模糊
 * 11: ViewGroup GONE
 * 12: SidebarContainerView 更新并移除 attachedView
 * 13: IconCache runDeferred
 * 14: Launcher runDeferred
 * 15: PreviewSurfaceRenderer destroy
 * 16: latch countDown
 * 17: MineThemeView 加载主题
 * 18: TestSuiteActivity finish
 * 19: BringToFrontActivity finish
 * 其他: AdMobBean 注册进程生命周期观察者
 */
class LifecycleActionRunnable(
    val target: Any,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                (target as kc.b).onUIReady()
            }

            1 -> {
                (target as ComponentActivity).invalidateMenu()
            }

            // The dialog is treated as if the user had pressed back.
            2 -> {
                (target as ComponentDialog).onBackPressed()
            }

            3 -> {
                (target as ContentLoadingProgressBar).hide()
            }

            4 -> {
                (target as ComputableLiveData<*>).invalidate()
            }

            5 -> {
                ExtensionWindowBackendApi0.a(target as Consumer<*>)
            }

            6 -> {
                LauncherLoadingTermsView.runDeferred(target as LauncherLoadingTermsView)
            }

            7 -> {
                // Requests focus on the view and shows the keyboard for it; the false argument is
                // passed through as given.
                com.google.android.material.internal.ViewUtils.requestFocusAndShowKeyboard(target as View, false)
            }

            8 -> {
                (target as ArtDetailFragment).pendingNext = false
                // The flag is cleared before updateState(), so a request raised inside it stays
                // set.
                target.updateState()
            }

            9 -> {
                target as GallerySettingsActivity
                val dao = GalleryDatabase.getInstance(target).chosenPhotoDao()
                // getAll() must be read before deleteAll(): deletePhotos receives that row list,
                // and it would get no rows if the table were cleared first.
                ChosenPhotoDao.deletePhotos(target, dao.getAll())
                dao.deleteAll()
            }

            // This branch always forces blur on, whatever the current state.
            10 -> {
                (target as DemoRenderController).renderer.setBlurred(true, false)
            }

            11 -> {
                (target as ViewGroup).visibility = View.GONE
            }

            12 -> {
                (target as SidebarContainerView).update()
                // update() always runs first. The attached view, if any, is then removed from
                // whichever ViewGroup currently holds it, and the reference is dropped, so a later
                // run only updates.
                if (target.attachedView != null) {
                    val mainView = target.attachedView!!.parent as ViewGroup
                    mainView.removeView(target.attachedView)
                    target.attachedView = null
                }
            }

            13 -> {
                IconCache.runDeferred(target as IconCache)
            }

            14 -> {
                com.p.launcher.Launcher.runDeferred(target as com.p.launcher.Launcher)
            }

            15 -> {
                (target as PreviewSurfaceRenderer).destroy()
            }

            // Counting down releases threads waiting in await() once the count reaches zero;
            // MixedActionRunnable reuses this branch.
            16 -> {
                (target as CountDownLatch).countDown()
            }

            17 -> {
                (target as MineThemeView).loadThemes()
            }

            18 -> {
                (target as TestSuiteActivity).finish()
            }

            19 -> {
                (target as BringToFrontActivity).finish()
            }

            else -> {
                // The observer goes onto the process-wide lifecycle. LifecycleRegistry requires
                // this call on the main thread, immediately replays events up to the current
                // state, and ignores an observer that is already added.
                ProcessLifecycleOwner.get().lifecycle.addObserver(target as AdMobBean)
            }
        }
    }
}
