/*
 * Routes clicks from several unrelated screens through one listener class, with the integer type
 * choosing the branch and the target cast to that branch's class. Branches can show a toast, open
 * the system folder picker, open a web page in a Custom Tab, launch an image picker from a clock
 * widget, or delegate to static handlers. The last branch toggles a theme's like state. Each
 * instance serves one target and one fixed action.
 */
package app.click

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity
import com.welrovan.auto.wallpaper.settings.AboutActivity
import com.welrovan.plauncher.R
import com.welrovan.theme.ThemeSettings
import com.welrovan.theme.store.ThemeDownloadActivity
import com.p.launcher.Launcher
import com.p.launcher.allapps.AllAppsContainerView
import com.p.launcher.welcomeguide.ThemeSelectFragment
import com.p.launcher.widget.custom.ComposeClockWeatherWidgetView
import com.weather.widget.LiuDigtalClock

class ActionClickHandler(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A type code that doesn't match the target's class throws ClassCastException. Codes above
        // 5 fall to the theme-like branch.
        when (type) {
            0 -> (target as ThemeSelectFragment).apply {
                Toast.makeText(
                    activity, resources.getString(R.string.quick_set_theme_toast),
                    Toast.LENGTH_SHORT
                ).show()
            }

            1 -> (target as GallerySettingsActivity).apply {
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                try {
                    // The chosen folder comes back to the activity's onActivityResult under
                    // request code 2. The hint toast appears only while the
                    // "show_internal_storage_message" preference is true, which is also the
                    // default when it is unset.
                    startActivityForResult(intent, 2)
                    if (getSharedPreferences("GallerySettingsActivity", Context.MODE_PRIVATE)
                            .getBoolean("show_internal_storage_message", true)
                    ) {
                        Toast.makeText(this, R.string.gallery_internal_storage_message, Toast.LENGTH_LONG).show()
                    }
                } catch (e: ActivityNotFoundException) {
                    // Reached when no app can handle the folder picker: the error is shown and the
                    // views are refreshed.
                    Snackbar.make(contentRoot, R.string.gallery_add_folder_error, Snackbar.LENGTH_LONG).show()
                    refreshViews(true)
                }
            }

            2 -> (target as AboutActivity).apply {
                val intent = CustomTabsIntent.Builder()
                    .setShowTitle(true)
                    .setToolbarColor(ContextCompat.getColor(this, R.color.theme_primary))
                    .build()
                // If no app can open the page, the exception is swallowed and nothing is shown.
                try {
                    intent.launchUrl(this, Uri.parse("https://www.androidexperiments.com/experiment/muzei"))
                } catch (ignored: ActivityNotFoundException) {
                }
            }

            3 -> AllAppsContainerView.handleClick(target as AllAppsContainerView)
            4 -> (target as ComposeClockWeatherWidgetView).apply {
                // Only a Launcher context acts. The widget is stored on the Launcher before the
                // image-only picker is launched. In any other context the click does nothing.
                if (context is Launcher) {
                    (context as Launcher).customClockWeatherWidgetView = this
                    (context as Launcher).imageSinglePick.launch(
                        PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                            .build()
                    )
                }
            }

            5 -> LiuDigtalClock.handleClockClick(target as LiuDigtalClock, view)
            else -> (target as ThemeDownloadActivity).apply {
                // The count and liked flag are read fresh from ThemeSettings on every click rather
                // than taken from the previous click's fields.
                likeNum = ThemeSettings.getThemeLikeNum(this, themeData.likeNum, themeData.name)
                isLiked = ThemeSettings.getThemeIsLike(this, themeData.name)
                // Toggles the like. If not yet liked, the count goes up by one; otherwise it goes
                // down by one. Label, stored count, themeData, icon and stored flag all change
                // together. For example, count 5 unliked becomes 6 liked, and the next click reads
                // 6 and returns to 5.
                if (!isLiked) {
                    ThemeSettings.setLikeNumAdd(themeData)
                    binding.likeCount.text = "${likeNum + 1}"
                    ThemeSettings.setThemeLikeNum(this, likeNum + 1, themeData.name)
                    themeData.likeNum = likeNum + 1
                    binding.likeIcon.setImageResource(R.drawable.ic_love_selected)
                    ThemeSettings.setThemeIsLike(this, themeData.name, true)
                    themeData.isLike = true
                } else {
                    ThemeSettings.setLikeNumMin(themeData)
                    binding.likeCount.text = "${likeNum - 1}"
                    ThemeSettings.setThemeLikeNum(this, likeNum - 1, themeData.name)
                    themeData.likeNum = likeNum - 1
                    binding.likeIcon.setImageResource(R.drawable.ic_love)
                    ThemeSettings.setThemeIsLike(this, themeData.name, false)
                    themeData.isLike = false
                }
                // The animation plays on both like and unlike.
                binding.likeIcon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.like_icon_anim))
            }
        }
    }
}
