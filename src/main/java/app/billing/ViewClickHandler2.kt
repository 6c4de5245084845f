/*
 * One click listener shared by several screens. The constructor's type code selects the action,
 * and target is cast to the class that code expects.
 */
package app.billing

import android.view.View
import com.google.android.material.datepicker.MaterialDatePicker
import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity
import com.welrovan.auto.wallpaper.settings.AboutActivity
import com.welrovan.editlib.EditInfoActivity
import com.p.ad.billing.UpgradePrimeDialogActivity
import com.p.launcher.flip.FlipWidgetConfigBottomSheet
import com.p.launcher.widget.custom.ComposeClockWeatherWidgetView
import com.weather.widget.LiuDigtalClock
import com.weather.widget.WidgetWeatherActivity

class ViewClickHandler2(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The type code and the target's class must match, or the cast throws ClassCastException.
        // Any code outside 0–6 treats the target as an EditInfoActivity.
        when (type) {
            0 -> (target as UpgradePrimeDialogActivity).finish()
            // Only redraws the picker's view. If the picker has no view, the safe call does
            // nothing.
            1 -> (target as MaterialDatePicker<*>).view?.invalidate()
            2 -> (target as GallerySettingsActivity).handleClick()
            3 -> (target as AboutActivity).onNavigateUp()
            4 -> FlipWidgetConfigBottomSheet.handleClick(target as FlipWidgetConfigBottomSheet, view)
            5 -> WidgetWeatherActivity.start((target as ComposeClockWeatherWidgetView).context)
            6 -> LiuDigtalClock.handleWeatherClick(target as LiuDigtalClock, view)
            else -> (target as EditInfoActivity).finish()
        }
    }
}
