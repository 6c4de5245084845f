/*
 * Runs one of three jobs chosen by kind, with first, second and third cast to whatever that branch
 * needs. Branch 0 copies an image Uri into app storage, starts the single-artwork service with the
 * copy and a title, and then posts success or failure to a LiveData. Branch 1 applies a chosen
 * clock widget type and closes its dialog. Any other kind passes a widget array, a name and a
 * callback to updateItems.
 */
package com.welrovan.auto.wallpaper.single

import settings.LauncherSettingsHelper
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.welrovan.plauncher.R
import com.p.launcher.widget.custom.BasicWidget
import com.p.launcher.widget.custom.SamsungClockWidgetBean
import com.p.launcher.widget.custom.SamsungClockWidgetBottomDialogFragment
import com.weather.widget.LiuDigtalClock
import com.weather.widget.WidgetCallback
import com.weather.widget.WidgetItem
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class WidgetTask(private val first: Any, private val second: Any, private val kind: Int, private val third: Any) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val uri = second as Uri
                val context = first as Context
                // The files-dir copy is overwritten on each run, while the cache dir is emptied
                // first so that it holds only the newest copy.
                val file = File(context.filesDir, "single")
                var title: String? = null
                // Copies the picked image into the files dir and a fresh cache copy
                val cachedFile: File? = try {
                    // If the resolver returns a null stream, use is skipped and cachedFile stays
                    // null, which counts as failure below.
                    context.contentResolver.openInputStream(uri)?.use { stream ->
                        FileOutputStream(file).use { output ->
                            val cacheDir = File(context.cacheDir, "single")
                            cacheDir.mkdirs()
                            for (old in cacheDir.listFiles()!!) {
                                old.delete()
                            }
                            val builder = StringBuilder()
                            builder.append(uri.scheme)
                            builder.append("_")
                            builder.append(uri.host)
                            builder.append("_")
                            val encodedPath = uri.encodedPath
                            if (!TextUtils.isEmpty(encodedPath)) {
                                val length = encodedPath!!.length
                                builder.append((if (length > 60) encodedPath.substring(length - 60)
                                        else encodedPath).replace('/', '_'))
                                builder.append("_")
                            }
                            val target = File(cacheDir, builder.toString())
                            FileOutputStream(target).use { cacheOutput ->
                                val buffer = ByteArray(1024)
                                // Each read feeds both outputs, so the stream is consumed only
                                // once. The loop ends when read returns -1 at the end of the
                                // stream.
                                while (true) {
                                    val read = stream.read(buffer)
                                    if (read <= 0) {
                                        break
                                    }
                                    output.write(buffer, 0, read)
                                    cacheOutput.write(buffer, 0, read)
                                }
                                output.flush()
                                cacheOutput.flush()
                            }
                            target
                        }
                    }
                } catch (e: Exception) {
                    // Only I/O, permission and unsupported-operation failures are logged and
                    // turned into a null result; any other exception propagates.
                    if (e !is IOException && e !is SecurityException && e !is UnsupportedOperationException) {
                        throw e
                    }
                    Log.e("SingleArtwork", "Unable to read Uri: $uri", e)
                    null
                }
                if (cachedFile != null) {
                    val intent = Intent(context, SingleArtSource::class.java)
                    intent.action = "publish_new_artwork"
                    // The display name is looked up only for document Uris. A SecurityException
                    // there leaves title null, so the default title string is used.
                    if (DocumentsContract.isDocumentUri(context, uri)) {
                        try {
                            context.contentResolver
                                .query(uri, arrayOf("_display_name"), null, null, null)?.use { cursor ->
                                    if (cursor.moveToNext()) {
                                        title = cursor.getString(cursor.getColumnIndex("_display_name"))
                                    }
                                }
                        } catch (ignored: SecurityException) {
                        }
                    }
                    intent.putExtra("title",
                        title ?: context.getString(R.string.single_default_artwork_title))
                    // The service receives the cache copy's file Uri rather than the picked Uri.
                    intent.putExtra("uri", Uri.fromFile(cachedFile))
                    context.startService(intent)
                }
                (third as MutableLiveData<Boolean>).postValue(cachedFile != null)
            }
            1 -> {
                val widgetBean = second as SamsungClockWidgetBean
                val dialogFragment = third as SamsungClockWidgetBottomDialogFragment

                (first as View).visibility = View.GONE

                val widgetName = widgetBean.name
                // The chosen name is stored under the widget's id before the view switches to it,
                // so the saved setting and the display agree before the dialog closes.
                LauncherSettingsHelper.setWidgetType(
                    dialogFragment.requireContext(),
                    (dialogFragment.samsungClockView as BasicWidget).widgetId,
                    widgetName
                )
                dialogFragment.samsungClockView.updateType(widgetName)
                dialogFragment.dismiss()
            }
            else -> {
                val shownWidgets = first as Array<WidgetItem>
                val widgetName = second as String
                val overridingCallback = third as WidgetCallback

                LiuDigtalClock.updateItems(shownWidgets, widgetName, overridingCallback)
            }
        }
    }
}
