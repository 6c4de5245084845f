/*
 * Downloads the preview zip at urlZip to previewFile's path, then reloads every ImageView
 * registered in Request.previewViews under that URL from the extracted image file. The URL's entry
 * is removed afterwards, whether the download worked or not.
 */
package app.icons

import android.content.Context
import android.graphics.drawable.Drawable

import com.welrovan.plauncher.R
import com.lib.request.PrefUtils
import com.lib.request.Request

import java.io.File

class PreviewUpdateTask(
    val context: Context,
    val previewFile: File,
    val urlZip: String,
) : Runnable {


    /**
     * loadPreview receives resource id 0 and a null drawable as its placeholder.
     */
    val placeholderId = 0
    val placeholder: Drawable? = null

    override fun run() {

        val previewExtract =
            runCatching {
                // The true only marks success; any exception from downloadZip ends up in the
                // Result instead of being thrown.
                PrefUtils.downloadZip(urlZip, previewFile.path)
                true
            }

        if (previewExtract.isSuccess) {
            // Refresh every view that is still waiting for this preview.
            synchronized(Request.previewViews) {
                Request.previewViews[urlZip]?.forEach {
                    // Each entry is a reference: views already released give null and are skipped,
                    // and the tag check below skips views that have since been given another URL.
                    it.get()?.let { imageView ->
                        if (imageView.getTag(R.id.preview_tag_id) == urlZip) {
                            val imagePath = imageView.getTag(R.id.preview_tag_file_path)
                            // Views without a String file-path tag, or whose path has no "." after
                            // its first character, are left unchanged.
                            if (imagePath is String && imagePath.lastIndexOf(".") > 0) {
                                // The extension is dropped, and candidates are tried in the order
                                // .png, .jpg, .jpeg, .svg, .9.png. For example, a tag of /p/a.webp
                                // tries /p/a.png first, and the view is reloaded from the first
                                // file that exists.
                                var path = imagePath.subSequence(
                                    0, imagePath.lastIndexOf(".")
                                )
                                var imageFile = File("${path}.png")
                                if (!imageFile.exists()) {
                                    imageFile = File("${path}.jpg")
                                }
                                if (!imageFile.exists()) {
                                    imageFile = File("${path}.jpeg")
                                }
                                if (!imageFile.exists()) {
                                    imageFile = File("${path}.svg")
                                }

                                if (!imageFile.exists()) {
                                    imageFile = File("${path}.9.png")
                                }
                                if (imageFile.exists()) {
                                    Request.loadPreview(
                                        context,
                                        imageView,
                                        imageFile,
                                        placeholderId,
                                        placeholder
                                    )
                                }
                            }
                        }
                    }
                }
                Request.previewViews.remove(urlZip)
            }
        }
        if (previewExtract.exceptionOrNull() != null) {
            // On failure the entry is removed without refreshing any of its views.
            Request.previewViews.remove(urlZip)
        }

    }
}
