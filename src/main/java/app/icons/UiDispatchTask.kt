/*
 * Runs one of several unrelated small actions chosen by flag, so each of them can be posted as the
 * same Runnable type to a handler or thread. Most cases cast target and data and make a single
 * call. Flag 8 shows the bitmap built by IconBuilderTask. The default case loads an icon pack for
 * ChangeIconSelectActivity, groups its drawable ids into rows and posts IconListUpdater to the UI
 * thread.
 */
package app.icons

import android.app.job.JobParameters
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.DispatchQueue
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend

import com.android.billingclient.api.v_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.ironsource.sdk.controller.l_2
import com.ironsource.sdk.controller.t_2
import com.welrovan.editlib.ChangeIconSelectActivity
import com.welrovan.sidebar.SidebarComparator
import com.p.ad.billing.PrimeActivity
import com.p.launcher.BubbleTextView
import com.p.launcher.LauncherModel
import com.p.launcher.ShortcutInfo
import com.p.launcher.flip.FlipWidgetConfigBottomSheet

import h4.IconResult

import java.util.Collections

import u2.IconListUpdater

import k6.CollectionUtils

/**
 * The flag selects the action. `target` and `data` must have the types that the chosen case casts
 * them to, or a ClassCastException is thrown.
 */
class UiDispatchTask(

    val flag: Int,
    val target: Any,
    val data: Any,

    ) : Runnable {

    override fun run() {


        when (flag) {

            // An ImageView gets the drawable as its image, and any other view gets it as its
            // background.
            0 -> {
                val imageView = target as View
                val layer = data as Drawable

                if (imageView is ImageView) {
                    imageView.setImageDrawable(layer)
                } else {
                    imageView.setBackgroundDrawable(layer)
                }
            }

            1 -> {
                val dispatchQueue = target as DispatchQueue
                val runNext = data as Runnable

                DispatchQueue.a(dispatchQueue, runNext)
            }

            2 -> {
                val install = target as ProfileInstallerInitializer
                val app = data as Context

                install.create(app)
            }

            3 -> {
                val wrapper = target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper
                val info = data as WindowLayoutInfo
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(wrapper, info)
            }

            4 -> {
                val activity = target as PrimeActivity
                val details = data as v_2
                activity.yearlyPlanText.text = ("Yearly plan: " + details.b.optString("price") + "/year")
            }

            5 -> {
                val schedulerService = target as JobInfoSchedulerService
                val jobParameters = data as JobParameters
                JobInfoSchedulerService.a(schedulerService, jobParameters)
            }

            6 -> {
                val bubbleView = target as BubbleTextView
                val itemInfo = data as ShortcutInfo
                bubbleView.applyFromShortcutInfo(itemInfo, true)
            }

            7 -> {
                val sheet = target as FlipWidgetConfigBottomSheet
                val launcherModel = data as LauncherModel
                FlipWidgetConfigBottomSheet.applyModel(sheet, launcherModel)
            }

            8 -> {
                val imageView = target as ImageView
                val iconResult = data as IconResult

                imageView.setImageBitmap(iconResult.iconBitmap)
            }


            9 -> {
                val core = target as t_2
                val session = core.k()
                val controllerId = data as String
                core.V.a(l_2.b(controllerId, session).a())
            }

            else -> {

                // The outcome always reaches the UI thread through runOnUiThread, with
                // searchSuccess telling IconListUpdater whether rows were added.
                val activity = target as ChangeIconSelectActivity
                var searchSuccess = false

                // Any exception while loading leaves searchSuccess false. The iconRows list is then
                // handed over unchanged.
                try {
                    // init must run before load; iconNames is then taken from the loader.
                    activity.iconPackLoader.init(activity, activity.iconPackName)
                    activity.iconPackLoader.load()
                    activity.iconNames = activity.iconPackLoader.iconNames

                    // When the loader gives no names, the keys of iconMap are used instead, sorted
                    // with SidebarComparator(3). When there is no map either, iconNames stays as
                    // the loader left it.
                    if (CollectionUtils.isEmpty(activity.iconNames)) {
                        val iconMap = activity.iconPackLoader.iconMap
                        if (null != iconMap) {
                            val iconKeys = iconMap.keys
                            activity.iconNames = ArrayList(iconKeys)
                            Collections.sort(activity.iconNames, SidebarComparator(3))
                        }
                    }

                    searchSuccess = true
                } catch (e: Exception) {
                }

                // The unchecked cast relies on the caller passing a mutable list of string lists.
                // The list is only appended to, and only on success.
                val iconRows = data as ArrayList<ArrayList<String>>
                if (searchSuccess) {
                    val helper = activity.helper
                    val rows = ArrayList<ArrayList<String>>()
                    val row = ArrayList<String>()
                    // The rows are built from the loader, names and resources of helper.activity
                    // rather than from activity directly.
                    val owner = helper.activity
                    val loader = owner.iconPackLoader
                    val loaderNames = loader.iconNames
                    val iconMap = loader.iconMap
                    val component = owner.selectedComponent

                    // A mapped icon for the selected component gets its own row first.
                    if (component != null && iconMap != null && iconMap[component.toString()] != null) {
                        // The literal "image" marks this entry, and it is stored as a one-item
                        // row.
                        row.add("image")
                        rows.add(ArrayList(row))
                        row.clear()
                    }

                    // Names starting with "<>" are section headers; icons fill rows of five ids.
                    val added = HashSet<String>()
                    // Trace: names [<>A, a, b], where a and b resolve to ids 11 and 12, give the
                    // rows [<>A] and then [11, 12]. A sixth icon after five full ones would start
                    // a new row.
                    for (index in 0 until owner.iconNames.size) {
                        var name = owner.iconNames[index]
                        // A header first flushes any partial icon row and is then added as a
                        // one-item row; the row.clear() below then empties it.
                        if (name != null && name.startsWith("<>")) {
                            if (row.size > 0) {
                                rows.add(ArrayList(row))
                                row.clear()
                            }
                            row.add(name)
                            rows.add(ArrayList(row))
                        } else {
                            if (row.size >= 5) {
                                continue
                            }
                            // When the loader has no name list, each name is a key of iconMap and
                            // is replaced by its mapped drawable name. A missing key gives null
                            // and is skipped.
                            if (!CollectionUtils.isNotEmpty(loaderNames)) {
                                name = if (iconMap != null) iconMap[name] else null
                            }
                            // added keeps each drawable name to a single entry, even when several
                            // keys map to it.
                            if (name == null || added.contains(name)) {
                                continue
                            }
                            // A name that is not a drawable in the icon pack's package gives 0 and
                            // is skipped.
                            val identifier = owner.iconPackResources.getIdentifier(name, "drawable", owner.iconPackName)
                            if (identifier <= 0) {
                                continue
                            }
                            added.add(name)
                            row.add("" + identifier)
                            // Until the row holds five ids, the loop continues without clearing
                            // it. A full row is stored and then cleared below.
                            if (row.size != 5) {
                                continue
                            }
                            rows.add(ArrayList(row))
                        }
                        row.clear()
                    }
                    // The last partial row is kept so that trailing icons are not lost.
                    if (row.size > 0) {
                        rows.add(ArrayList(row))
                        row.clear()
                    }

                    iconRows.addAll(rows)
                }

                activity.runOnUiThread(IconListUpdater(activity, iconRows, searchSuccess))
            }
        }
    }
}
