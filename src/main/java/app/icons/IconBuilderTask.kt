/*
 * Runs one background job chosen by kind: kind 0 writes an HTTP response body to a file through
 * DownloadParser, and any other kind resolves an app's launcher activity, loads its icon and
 * decorates it with the icon pack data held in an IconInfo. Decoration takes one of two paths.
 * With no overlays and no backs, the icon is cut by the mask, scaled, shadowed and topped with a
 * front or a blur. Otherwise a back is picked by the icon's colour and IconInfo.compose layers it.
 * IconInfo caches the mask shadow, its bounds and the hue-to-back table between runs.
 */
package app.icons

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View

import com.lib.request.util.DownloadParser
import com.liblauncher.compat.ComponentKey

import e4.BaseIconProvider
import e4.CustomIconProvider
import e4.IconProvider
import e4.LegacyIconProvider

import g3.IconIndexComparator

import h4.BoundsUtils
import h4.ColorUtils
import h4.IconInfo
import h4.IconResult

import okhttp3.ResponseBody

import java.io.File
import java.util.Random

import retrofit2.Response

import s4.FeatureFlags

/**
 * The four Any parameters are cast to the types the chosen kind expects, so a mismatch throws
 * ClassCastException out of run. For kind 0 they are the file, the Retrofit response and the
 * callback list. For icons they are the IconInfo, the ComponentKey, the IconResult and the target
 * view.
 */
class IconBuilderTask(
    val target: Any, val source: Any, val extra: Any, val callback: Any, val kind: Int
) : Runnable {

    override fun run() {
         when (kind) {

             0 -> {
                 val file = target as File
                 val response = source as Response<*>
                 val callbacks = extra as java.util.ArrayList<*>

                 // runCatching keeps any exception thrown while writing the body inside the
                 // Result, so it does not propagate out of run.
                 val download = runCatching { DownloadParser.writeResponse(file, response.body() as ResponseBody?, callbacks) }
                 download.exceptionOrNull()
             }


             else -> {
                 val iconInfo = target as IconInfo
                 val componentKey = source as ComponentKey
                 val iconResult = extra as IconResult
                 val imageView = callback as View

                 // An explicit ACTION_MAIN intent naming the component lets the provider resolve
                 // that activity for the given user profile.
                 val intent = Intent(Intent.ACTION_MAIN)
                 intent.component = componentKey.componentName
                 val context = iconInfo.context
                 // Lazily create the shared icon provider.
                 val provider = synchronized(IconProvider.lock) {
                     if (IconProvider.instance == null) {
                         // The flags are checked in order, so the custom provider wins when both
                         // are set. The choice is made only while instance is null, under
                         // IconProvider.lock, so concurrent tasks end up sharing one provider.
                         IconProvider.instance = if (FeatureFlags.useCustomProvider) {
                             CustomIconProvider(context.applicationContext)
                         } else if (FeatureFlags.useLegacyProvider) {
                             LegacyIconProvider(context.applicationContext)
                         } else {
                             BaseIconProvider(context.applicationContext)
                         }
                     }
                     IconProvider.instance
                 }
                 val resolveInfo = provider.resolve(intent, componentKey.user)

                 // If the component does not resolve, nothing is stored or posted and the view
                 // keeps whatever it showed before.
                 if (resolveInfo != null) {
                     val iconDrawable = resolveInfo.loadIcon(context)
                     // bitmap starts as the plain icon, and each decoration step below replaces it
                     // only on success, so a failure at any step leaves this version to be shown.
                     var bitmap: Bitmap? = FeatureFlags.createIconBitmap(context, iconDrawable)

                     // A style of "none" skips all decoration, and so does a null bitmap; either
                     // way the current bitmap is still stored and posted below.
                     if (!TextUtils.equals(iconInfo.style, "none")) {
                         if (bitmap != null) {

                             val overlayList = iconInfo.overlays
                             // One overlay is picked at random on each run, so repeated builds of
                             // the same icon can differ. Each element must be a BitmapDrawable or
                             // the cast throws.
                             val iconOverlay = if (overlayList.size > 0) {
                                 overlayList[Random().nextInt(overlayList.size)] as BitmapDrawable
                             } else null

                             val backs = iconInfo.backs
                             val iconFront = if (iconInfo.fronts.size > 0) {
                                 iconInfo.fronts[Random().nextInt(iconInfo.fronts.size)] as BitmapDrawable
                             } else null

                             val mask = iconInfo.mask
                             val maskBitmap = mask?.bitmap

                             val masks = iconInfo.masks

                             // Masking path: taken only when no overlay was picked and there are
                             // no backs. In every other case the compose path further down runs
                             // instead.
                             if (iconOverlay == null && (backs == null || backs.size <= 0)) {
                                 if (mask != null) {
                                     // The layer drawn last over the masked icon is a random front
                                     // when there are no masks, or the icon blurred by IconInfo
                                     // when masks exist. With no fronts and no masks it is null
                                     // and nothing is drawn on top.
                                     var overlayBitmap = if (masks == null || masks.size <= 0) {
                                         iconFront?.bitmap
                                     } else {
                                         (iconInfo.blur(bitmap) as BitmapDrawable).bitmap
                                     }

                                     // A failed copy leaves the icon untouched.
                                     var roundIcon: Bitmap? = null
                                     try {
                                         roundIcon = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                                     } catch (e: Exception) {
                                     }
                                     // Masking needs a successful copy and a mask bitmap that is
                                     // present and not recycled. If the copy succeeded but the
                                     // mask is unusable, the unchanged copy still replaces bitmap
                                     // at the end.
                                     if (roundIcon != null && maskBitmap != null && !maskBitmap.isRecycled) {
                                         // From the returned float array, indexes 0 and 2 choose
                                         // the scaling branch below, and index 3 is used as a
                                         // colour int to tint the shadow.
                                         val paddings =
                                             IconInfo.analyze(roundIcon)

                                         var ratioW = 1.0f
                                         var ratioH = 1.0f

                                         // A zero-width bounds means the shadow and its bounds
                                         // have not been built yet. They are computed once from
                                         // the mask and kept in iconInfo for later runs.
                                         if (iconInfo.bounds.width() == 0) {

                                             val w: Int = maskBitmap.width
                                             val h: Int = maskBitmap.height

                                             val shadowBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                                             shadowBitmap.density = maskBitmap.density

                                             val shadow = Canvas(shadowBitmap)
                                             shadow.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                                             shadow.drawColor(Color.WHITE)

                                             val shadowPaint = Paint()
                                             // Drawing the mask with DST_OUT onto the white canvas
                                             // erases white wherever the mask is opaque, so the
                                             // shadow stays white only where the mask is
                                             // transparent.
                                             shadowPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)


                                             shadow.drawBitmap(maskBitmap, 0f, 0f, shadowPaint)

                                             iconInfo.shadow = BitmapDrawable(context.resources, shadowBitmap)

                                             // The first rectangle returned by getBounds is taken
                                             // as the shadow's content area and cached in
                                             // iconInfo.bounds.
                                             val shadowPaddings =
                                                 BoundsUtils.getInstance(iconInfo.context)
                                                     .getBounds(shadowBitmap)
                                             iconInfo.bounds = shadowPaddings[0]

                                             // The rectangle grows by one pixel on every side, so
                                             // for example (10,10,90,90) becomes (9,9,91,91).
                                             iconInfo.bounds.top--
                                             iconInfo.bounds.left--
                                             iconInfo.bounds.right++
                                             iconInfo.bounds.bottom++
                                         }

                                         // If the bounds are still empty, both ratios stay 1 and
                                         // the icon is drawn at its own size.
                                         if (iconInfo.bounds.width() != 0) {

                                             val roundPaddings =
                                                 BoundsUtils.getInstance(iconInfo.context)
                                                     .getBounds(roundIcon)

                                             // Each ratio divides the share of the mask taken by
                                             // the shadow bounds by the share of the icon taken by
                                             // its content. Example: bounds 90 wide on a 100-wide
                                             // mask give 0.9, and content 60 wide on an 80-wide
                                             // icon gives 0.75, so spaceW is 0.9 / 0.75 = 1.2.
                                             val spaceW = (iconInfo.bounds.width().toFloat()
                                                     * 1.0f / maskBitmap.width
                                                     / (roundPaddings[0].width().toFloat() * 1.0f / roundIcon.width))
                                             val spaceH = (iconInfo.bounds.height().toFloat()
                                                     * 1.0f / maskBitmap.height
                                                     / (roundPaddings[0].height().toFloat() * 1.0f / roundIcon.height))

                                             // ratioW holds the larger and ratioH the smaller of
                                             // the two ratios, whichever axis each came from. For
                                             // example, spaceW 1.2 and spaceH 1.1 give ratioW 1.2
                                             // and ratioH 1.1.
                                             ratioW = spaceW.coerceAtLeast(spaceH)
                                             ratioH = spaceW.coerceAtMost(spaceH)
                                         }

                                         // One canvas is reused by both branches, and setBitmap
                                         // inside the chosen branch points it at a new bitmap the
                                         // size of the copied icon.
                                         val iconResize = Canvas()
                                         iconResize.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

                                         val iconRect = Rect(0, 0, roundIcon.width, roundIcon.height)

                                         // When analyze reports index 0 above zero and index 2
                                         // other than 1, the icon is scaled by the larger ratio
                                         // with no shadow. Otherwise the tinted shadow is drawn
                                         // and the icon is scaled by the smaller ratio times 0.8.
                                         if (paddings[0] > 0 && paddings[2] != 1f) {

                                             val iconSrc = BitmapDrawable(roundIcon)
                                             iconSrc.bounds = iconRect

                                             // The block returns a new bitmap that replaces
                                             // roundIcon, while the earlier copy stays the drawing
                                             // source through iconSrc.
                                             roundIcon = iconInfo.context.run {

                                                 val iconDest = Bitmap.createBitmap(iconRect.width(), iconRect.height(), Bitmap.Config.ARGB_8888)
                                                 iconResize.setBitmap(iconDest)

                                                 // save and restore confine the scale, which is
                                                 // centred on the bitmap's middle, to the icon alone,
                                                 // so the mask and the overlay drawn afterwards cover
                                                 // the whole rectangle.
                                                 iconResize.save()
                                                 iconResize.scale(ratioW, ratioW, (iconRect.width() / 2).toFloat(), (iconRect.height() / 2).toFloat())
                                                 iconSrc.draw(iconResize)
                                                 iconResize.restore()

                                                 val iconPaint = BitmapDrawable(maskBitmap)
                                                 iconPaint.bounds = iconRect
                                                 // DST_OUT removes the already drawn icon wherever
                                                 // the mask is opaque, so only the part under the
                                                 // mask's transparent area remains.
                                                 iconPaint.paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

                                                 iconPaint.draw(iconResize)

                                                 overlayBitmap?.let {

                                                     val dstRect = Rect(0, 0, it.width, it.height)

                                                     // The overlay is stretched from its own size to the
                                                     // icon rectangle, whatever its dimensions are.
                                                     iconResize.drawBitmap(it, dstRect, iconRect, null)
                                                 }

                                                 return@run iconDest
                                             }
                                         } else {
                                             val iconSrc = BitmapDrawable(roundIcon)
                                             iconSrc.bounds = iconRect

                                             roundIcon = iconInfo.context.run {

                                                 val iconDest = Bitmap.createBitmap(iconRect.width(), iconRect.height(), Bitmap.Config.ARGB_8888)
                                                 iconResize.setBitmap(iconDest)

                                                 iconResize.save()

                                                 // The cached shadow is drawn first, at full size
                                                 // before the scale is applied, and tinted with the
                                                 // colour from analyze. DST_OVER places it beneath
                                                 // anything already in the bitmap. When
                                                 // iconInfo.shadow is null this step is skipped.
                                                 iconInfo.shadow?.let {
                                                     it.bounds = iconRect
                                                     it.setColorFilter(paddings[3].toInt(), PorterDuff.Mode.SRC_ATOP)

                                                     it.paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
                                                     it.draw(iconResize)
                                                 }

                                                 // Example: ratioH 1.1 gives a scale of 0.88, so the
                                                 // icon is drawn at 88% of the rectangle around its
                                                 // centre.
                                                 val scale: Float = ratioH * 0.8f
                                                 iconResize.scale(scale, scale, (iconRect.width() / 2).toFloat(), (iconRect.height() / 2).toFloat())

                                                 iconSrc.draw(iconResize)
                                                 iconResize.restore()

                                                 val iconPaint = BitmapDrawable(maskBitmap)
                                                 iconPaint.bounds = iconRect
                                                 iconPaint.paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

                                                 iconPaint.draw(iconResize)

                                                 overlayBitmap?.let {

                                                     val dstRect = Rect(0, 0, it.width, it.height)

                                                     iconResize.drawBitmap(it, dstRect, iconRect, null)
                                                 }

                                                 return@run iconDest
                                             }
                                         }
                                     }
                                     // roundIcon is null only when the copy failed, and in that
                                     // case bitmap keeps the plain icon.
                                     if (roundIcon != null) {
                                         bitmap = roundIcon
                                     }
                                 } else {
                                     // Without a mask, the icon is only rebuilt through
                                     // createIconBitmap from a drawable that wraps itself.
                                     bitmap = FeatureFlags.createIconBitmap(context, BitmapDrawable(context.resources, bitmap))
                                 }
                             } else {

                                 // Compose path: runs when an overlay was picked or backs exist.
                                 // iconOverlayBitmap becomes the bottom layer passed to compose.
                                 var iconOverlayBitmap: Bitmap? = null
                                 var composeBitmap: Bitmap? = null
                                 var iconBackDrawable: BitmapDrawable? = null

                                 if (backs != null && backs.size > 0) {

                                     // When the dominant colour equals this specific constant, the
                                     // average colour is used in its place.
                                     val color = ColorUtils.getDominantColor(bitmap)
                                     val c = if (color == -15584170) ColorUtils.getAverageColor(bitmap) else color
                                     // OR with Color.BLACK sets the alpha byte to 0xFF, so the HSV
                                     // conversion below always works on an opaque colour.
                                     val i = c or Color.BLACK

                                     val hsv = FloatArray(3)

                                     android.graphics.Color.colorToHSV(i, hsv)

                                     // Pick the back whose hue is closest to the icon's colour.
                                     var iconBack: Drawable? = null
                                     // Dark colours (value at most 0.25) take the black back, and
                                     // pale bright ones (saturation below 0.2, value above 0.75)
                                     // take the white back. All others are matched by hue,
                                     // truncated to an int; for example HSV (200.7, 0.6, 0.5)
                                     // gives leng 200.
                                     when {
                                         hsv[2] <= 0.25 -> iconBack = backs["iconback_black_type_var_shape"]
                                         hsv[1] < 0.2 && hsv[2] > 0.75 -> iconBack = backs["iconback_white_type_var_shape"]
                                         else -> {
                                             val leng = hsv[0].toInt()
                                             val iconBacks = iconInfo.colorBacks
                                             val iconBacksSize = iconBacks.size()
                                             val colors = iconInfo.colorKeys
                                             // The hue table is filled once, on first use, and
                                             // kept in iconInfo. A name missing from backs yields
                                             // a null entry, which the loop below skips.
                                             if (iconBacksSize == 0) {

                                                 iconBacks.put(0, backs["iconback_red_type_var_shape"])
                                                 iconBacks.put(60, backs["iconback_yellow_type_var_shape"])
                                                 iconBacks.put(120, backs["iconback_green_type_var_shape"])
                                                 iconBacks.put(180, backs["iconback_cyan_type_var_shape"])
                                                 iconBacks.put(240, backs["iconback_blue_type_var_shape"])
                                                 iconBacks.put(320, backs["iconback_purple_type_var_shape"])
                                                 colors.add(0)
                                                 colors.add(60)
                                                 colors.add(120)
                                                 colors.add(180)
                                                 colors.add(240)
                                                 colors.add(320)
                                             }
                                             // colors is sorted in place by IconIndexComparator
                                             // around the icon's hue, and the loop takes the first
                                             // key in that order whose back is non-null.
                                             java.util.Collections.sort(colors, IconIndexComparator(leng, 1))
                                             var index = 0

                                             val len = colors.size
                                             while (index < len) {
                                                 iconBack = iconBacks[colors[index]]
                                                 if (iconBack != null) {
                                                     break
                                                 }
                                                 ++index
                                             }
                                         }
                                     }
                                     // The fallbacks apply in order: the white back, then the
                                     // black back, then a random overlay. If all are missing,
                                     // iconBack stays null.
                                     if (iconBack == null) {
                                         iconBack = backs["iconback_white_type_var_shape"]
                                     }
                                     if (iconBack == null) {
                                         iconBack = backs["iconback_black_type_var_shape"]
                                     }

                                     if (iconBack == null) {
                                         if (overlayList.isNotEmpty()) {
                                             iconBack = overlayList[Random().nextInt(overlayList.size)] as Drawable
                                         }
                                     }

                                     // The back must be a BitmapDrawable; with none found the
                                     // compose below fails and the icon stays as it is.
                                     iconBackDrawable = iconBack as BitmapDrawable?

                                     iconOverlayBitmap = iconBackDrawable?.bitmap
                                 } else {

                                     // This branch is reached only when backs is empty, so the
                                     // outer test guarantees that iconOverlay is non-null here.
                                     iconOverlayBitmap = iconOverlay!!.bitmap
                                 }


                                 // The same top-layer rule as in the masking path applies: a
                                 // random front without masks, or the blurred icon with them.
                                 var overlayBitmap = if (masks == null || masks.size <= 0) {
                                     iconFront?.bitmap
                                 } else {
                                     (iconInfo.blur(bitmap) as BitmapDrawable).bitmap
                                 }

                                 // A failed copy skips composing and leaves the icon untouched.
                                 try {
                                     // Compose works on a mutable ARGB_8888 copy, so the original
                                     // icon is left intact if compose throws.
                                     val iconCopy = bitmap.copy(Bitmap.Config.ARGB_8888, true)

                                     try {
                                         // The layers are passed in order: back or overlay, icon
                                         // copy, front or blur, then the mask bitmap. Some of them
                                         // may be null.
                                         composeBitmap = iconInfo.compose(iconOverlayBitmap, iconCopy, overlayBitmap, maskBitmap)
                                     } catch (e: Exception) {
                                     }
                                 } catch (e: Exception) {
                                 }

                                 // Only a non-null result from compose replaces the icon.
                                 composeBitmap?.let { composed ->
                                     bitmap = composed
                                 }
                             }

                         }
                     }
                     // The result is stored even when decoration was skipped or failed. Flag 8
                     // makes UiDispatchTask set it on the view, which must therefore be an
                     // ImageView.
                     iconResult.iconBitmap = bitmap
                     iconInfo.handler.post(UiDispatchTask(8, imageView, iconResult))
                 }
             }
         }
    }
}
