/*
 * Routes clicks from several screens through one listener: kind picks the branch, and target must
 * be the type that branch casts it to, or the cast throws. Each branch uses only the target's own
 * members to start a screen, write a preference, animate a view or open a time picker, and nothing
 * is kept between clicks. Any kind outside 0 to 5 falls through to the feedback FAQ branch.
 */
package com.welrovan.auto.wallpaper

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import app.background.ActivityRunnable
import settings.LauncherSettingsHelper
import com.example.feedback_client.FeedbackFAQActivity
import com.example.feedback_client.MainActivity
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.welrovan.auto.wallpaper.event.WallpaperPrefChangeEvent
import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity
import com.welrovan.auto.wallpaper.settings.Prefs
import com.welrovan.auto.wallpaper.sources.SourceManager
import com.welrovan.plauncher.R
import com.welrovan.sidebar.EyeProtectionActivity
import com.welrovan.sidebar.TimePickerListener
import com.p.launcher.widget.custom.ComposeClockWeatherWidgetView
import com.weather.widget.WidgetWeatherActivity
import device.DeviceUtils
import org.greenrobot.eventbus.EventBus
import s4.FeatureFlags

class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = target as ArtDetailFragment
                val context: Context? = fragment.context
                // A detached fragment has no context, so the click is then ignored, leaving the
                // handler and pendingNext untouched.
                if (context != null) {
                    SourceManager.sendAction(context, SourceManager.ACTION_NEXT)
                    fragment.pendingNext = true
                    // Removing the callback before posting it keeps at most one copy of
                    // delayedRunnable queued, so repeated taps restart the wait instead of
                    // stacking callbacks.
                    fragment.handler.removeCallbacks(fragment.delayedRunnable)

                    // Reschedule the delayed callback to run 10 seconds from now.
                    fragment.handler.postDelayed(fragment.delayedRunnable, 10000L)
                    // Called after pendingNext is set, so the refreshed state reflects the request
                    // just sent.
                    fragment.updateState()
                }
                return
            }
            1 -> {
                val introFragment = target as IntroFragment
                try {
                    // The first intent opens the picker with this app's wallpaper service
                    // preselected. If no activity handles it, the general live wallpaper chooser
                    // is tried, and the error toast appears only when both are missing.
                    introFragment.startActivity(
                        Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER")
                            .putExtra(
                                "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                                ComponentName(
                                    introFragment.context,
                                    MuzeiWallpaperService::class.java
                                )
                            )
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    );
                } catch (e1 : ActivityNotFoundException) {
                    try {
                        introFragment.startActivity(
                            Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    } catch (e3: ActivityNotFoundException) {
                        Toast.makeText(introFragment.context, R.string.error_wallpaper_chooser, Toast.LENGTH_LONG).show()
                    }
                }
                return
            }
            2 -> {
                val tutorialFragment = target as TutorialFragment
                // commit writes synchronously, so the flag is stored before the event below
                // reaches any subscriber.
                Prefs.getPrefs(tutorialFragment.context).edit()
                    .putBoolean("seen_tutorial", true)
                    .commit()
                EventBus.getDefault().post(
                    WallpaperPrefChangeEvent(
                        "seen_tutorial",
                        true
                    )
                )
                return
            }
            3 -> {
                val settingsActivity = target as GallerySettingsActivity
                // From Lollipop on, the FAB shrinks to zero and slides down by gallery_fab_margin
                // over half the short animation time, e.g. 100 ms when config_shortAnimTime is
                // 200, and the runnable runs at the end. Older versions skip the animation and
                // call onFabHidden at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    settingsActivity.fab.animate().scaleX(0.0f).scaleY(0.0f).translationY(
                        settingsActivity.resources.getDimension(R.dimen.gallery_fab_margin)
                    ).setDuration(
                        (settingsActivity.resources.getInteger(
                            android.R.integer.config_shortAnimTime
                        ) / 2).toLong()
                    ).withEndAction(ActivityRunnable(settingsActivity, 10))
                } else {
                    settingsActivity.onFabHidden()
                }
                return
            }
            4 -> {
                val eyeProtectionActivity = target as EyeProtectionActivity
                // Permission requests take priority. The first branch needs the brand match, the
                // version-or-flag check and a missing permission. The second applies when the
                // DeviceUtils flag is set but FeatureFlags reports disabled. The picker opens only
                // when neither holds.
                if (TextUtils.equals("Xiaomi", Build.BRAND) && (DeviceUtils.getMiuiVersion() > 8 || DeviceUtils.isMiui) && !DeviceUtils.hasMiuiPermission(
                        eyeProtectionActivity
                    )
                ) {
                    eyeProtectionActivity.requestMiuiPermission()
                } else if (DeviceUtils.isMiui && !FeatureFlags.isEnabled(eyeProtectionActivity)) {
                    eyeProtectionActivity.requestPermission()
                } else {
                    // Stored time is "hour:minute"
                    val parts = LauncherSettingsHelper.getScheduleTime(eyeProtectionActivity)
                        .split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // A stored "21:30" splits into ["21", "30"], so the picker opens at 21:30 on a
                    // 24-hour dial. dropLastWhile only strips trailing empty pieces, such as the
                    // one left by "21:30:".
                    val fixHour = Integer.valueOf(parts[0])
                    val fixMinute = Integer.valueOf(parts[1])
                    val picker =
                        MaterialTimePicker.Builder().setHour(fixHour).setMinute(fixMinute)
                            .setTimeFormat(TimeFormat.CLOCK_24H)
                            .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK).build()
                    // The positive button goes to TimePickerListener with kind 0, which is handed
                    // the picker so it can read the chosen time.
                    picker.addOnPositiveButtonClickListener(
                        TimePickerListener(
                            0,
                            eyeProtectionActivity,
                            picker
                        )
                    )
                    picker.show(eyeProtectionActivity.supportFragmentManager, "time_set")
                }
                return
            }
            5 -> {
                val widget = target as ComposeClockWeatherWidgetView
                WidgetWeatherActivity.start(widget.context)
                return
            }
            else -> {
                val mainActivity = target as MainActivity;
                mainActivity.startActivity(Intent(mainActivity, FeedbackFAQActivity::class.java));
                return
            }
        }
    }

}
