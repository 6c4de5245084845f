/*
 * Runs one of many unrelated tasks chosen by an integer type, casting target to whatever class
 * that branch expects. Values 0 to 10 have branches, and every other value calls onDateChange on a
 * time-change listener. Most branches make a single call. The native ad branch sets up state once
 * and then loads or reports failure, and the favorites branch reloads a database table into the
 * store's shared list and notifies its listeners. All of this, including the query, runs on
 * whatever thread calls run().
 */
package app.background

import android.content.ComponentName
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.window.area.WindowAreaControllerImpl
import app.billing.ActionReceiver
import app.favorite.FavoriteEntry
import app.favorite.FavoriteStore
import s4.BackgroundTaskRunner
import com.google.android.material.motion.MaterialBackOrchestrator
import com.ironsource.kc
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.utils.ErrorBuilder
import com.welrovan.auto.wallpaper.featuredart.FeaturedArtSource
import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity
import com.welrovan.plauncher.R
import com.welrovan.sidebar.SidebarContainerView
import com.p.launcher.BubbleTextView
import com.p.launcher.Launcher
import com.p.launcher.allapps.AllAppsContainerView

/**
 * 通用任务执行器：通过 type 区分具体任务
 *
 * 0: kc 设置 f = true
 * 1: Toolbar collapseActionView
 * 2: WindowAreaControllerImpl.RearDisplaySessionConsumer.b
 * 3: MaterialBackOrchestrator startListeningForBackCallbacksWithPriorityOverlay
 * 4: GallerySettingsActivity loadingProgress INVISIBLE
 * 5: ActionReceiver 更新 SidebarContainerView
 * 6: BubbleTextView runDeferred
 * 7: Launcher 提交后台任务
 * 8: LevelPlayNativeAd 初始化并加载
 * 9: 提示没有可分享的 artwork
 * 10: FavoriteStore 加载收藏列表
 * 其他: TimeChangeListener onDateChange
 */
class TypedTaskRunnable(
    val target: Any,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val agent = target as kc
                agent.f = true
            }

            1 -> {
                (target as Toolbar).collapseActionView()
            }

            2 -> {
                WindowAreaControllerImpl.RearDisplaySessionConsumer.b(target as WindowAreaControllerImpl.RearDisplaySessionConsumer)
            }

            3 -> {
                (target as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            }

            4 -> {
                (target as GallerySettingsActivity).loadingProgress.visibility = View.INVISIBLE
            }

            // The receiver's own target field is cast to the sidebar container, so the receiver
            // must wrap one.
            5 -> {
                target as ActionReceiver
                (target.target as SidebarContainerView).update()
            }

            6 -> {
                BubbleTextView.runDeferred(target as BubbleTextView)
            }

            7 -> {
                BackgroundTaskRunner.execute(androidx.core.app.WallpaperRefreshTask(target as Launcher, 13))
            }

            8 -> {
                target as LevelPlayNativeAd
                // compareAndSet(false, true) lets the setup block run at most once per ad, even
                // when two runs race; later runs skip straight to the load-or-fail step. For
                // example, on a first run with d available, g goes false to true, d.a(target) is
                // called, b is built from the placement, and then d.a(b) runs.
                if (target.g.compareAndSet(false, true)) {
                    target.d = com.ironsource.mediationsdk.p_2.o().i()
                    if (target.d != null) {
                        target.d?.a(target)
                        val placement = com.ironsource.mediationsdk.p_2.o().o(target.a)
                        target.b = Placement(placement)
                    }
                }
                // d is read into a local once, so the null check and the call use the same value.
                val listener = target.d
                if (listener != null) {
                    listener.a(target.b)
                } else {
                    // When d is still null, each run reports an init failure instead of loading;
                    // this is skipped when c is null.
                    target.c?.onAdLoadFailed(
                        target,
                        ErrorBuilder.buildInitFailedError("init() has failed",
                            "Native Ad")
                    )
                }
            }

            // FeaturedArtSource serves as the Context for the toast.
            9 -> {
                Toast.makeText(target as FeaturedArtSource,
                    R.string.featuredart_source_error_no_artwork_to_share, Toast.LENGTH_SHORT).show()
            }

            10 -> {
                val store = target as FavoriteStore
                // If the query throws, the list and its listeners are left as they are.
                var cursor: Cursor? = null
                try {
                    val db: SQLiteDatabase = store.dbHelper.readableDatabase
                    cursor = db.query("favorite",
                        null, null, null, null, null, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
                // The clear and refill happen under the list's own monitor, so code synchronized
                // on favorites never sees a half-filled list; an empty table leaves the list
                // empty.
                synchronized(store.favorites) {
                    store.favorites.clear()
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            val idIndex = cursor!!.getColumnIndex("_id")
                            val componentIndex = cursor.getColumnIndex("componentname")
                            val packageIndex = cursor.getColumnIndex("package")
                            val installedIndex = cursor.getColumnIndex("installed")
                            val countIndex = cursor.getColumnIndex("count")
                            val lastAccessIndex = cursor.getColumnIndex("lastAccess")
                            val componentName = cursor.getString(componentIndex)
                            // unflattenFromString returns null for a string without a slash, so a
                            // componentname such as com.example/.Main is kept and a malformed one
                            // drops that row.
                            val component = ComponentName.unflattenFromString(componentName)
                            if (component != null) {
                                val entry = FavoriteEntry(component)
                                entry.id = cursor.getInt(idIndex)
                                entry.component = ComponentName.unflattenFromString(componentName)
                                entry.packageName = cursor.getString(packageIndex)
                                entry.count = cursor.getInt(countIndex)
                                entry.installed = cursor.getLong(installedIndex)
                                entry.lastAccess = cursor.getLong(lastAccessIndex)
                                store.favorites.add(entry)
                            }
                        } while (cursor!!.moveToNext())
                    }
                    // The cursor is closed while the lock is still held, and any exception from
                    // close() is swallowed.
                    if (cursor != null) {
                        try {
                            cursor.close()
                        } catch (ignored: Exception) {
                        }
                    }
                }
                // Listeners are notified only after the lock is released. Each one is cast to
                // AllAppsContainerView, so every registered listener must be one, and each
                // receives onRecentChange and then onAppInstallChange.
                for (listener in store.listeners) {
                    (listener as AllAppsContainerView).onRecentChange()
                    listener.onAppInstallChange()
                }
            }

            else -> {
                (target as app.util.TimeChangeListener).onDateChange()
            }
        }
    }
}
