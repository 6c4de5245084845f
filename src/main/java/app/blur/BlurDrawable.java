/*
 * Paints a translucent panel backed by a shared wallpaper bitmap. When the wallpaper is static and
 * a bitmap exists, it draws a background shape. It then draws the blurred or raw wallpaper over
 * that shape, shifted by the horizontal and scroll offsets and masked to it, and adds a tint on
 * top. When the wallpaper is live, no bitmap is available, or the preference for its blurType is
 * off, it fills the shape with a flat light or dark color instead. applyPreferences loads flags
 * and colors from the default SharedPreferences, and the change listener updates them and redraws.
 */
package app.blur;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import s4.FeatureFlags;

public final class BlurDrawable extends Drawable implements SharedPreferences.OnSharedPreferenceChangeListener, BlurTarget {
    public Context context;
    public boolean dockBlur;
    /**
     * Together with horizontalShift, subtracted from zero to give the bitmap's x in draw, so
     * larger values move the wallpaper left.
     */
    public float horizontalOffset;
    public float horizontalShift;
    public boolean darkModeApplied;
    public boolean darkMode;
    public boolean widgetBlur = true;
    public boolean searchBlur;
    public boolean folderBlur;
    /**
     * Negated to give the bitmap's y in draw; the scroll listeners store the view's on-screen top
     * here.
     */
    public float scrollOffsetY;
    public float cornerRadius;
    /**
     * Only left and right are read, by buildRoundRectPath, which narrows the path by their sum and
     * keeps it centred.
     */
    public final Rect padding = new Rect();
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint roundRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final SharedPreferences prefs;
    /**
     * getAlpha always reports this; setAlpha never changes it.
     */
    public final int alpha = 255;
    /**
     * Selects the preference key and tint colors in applyPreferences and decides in draw whether
     * the wallpaper is shown: 1, 2, 3 and 4 depend on a preference, 6 and 7 always blur, and 5 or
     * any other value always gets the flat fill.
     */
    public final int blurType;
    public final WallpaperState manager;
    public final Path clipPath = new Path();
    public final Paint tintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Stays null when the feature flag is off or creation throws; BlurTask updates its radius on
     * refresh, but draw does not read it.
     */
    public ScriptIntrinsicBlur blurScript;

    /**
     * Cleared by setAlpha for any alpha other than 255, which makes draw paint nothing.
     */
    public boolean enabled = true;
    public final RectF bounds = new RectF();
    /**
     * Used by fillPaint for the flat fill and for blurType 6; some blur types overwrite these
     * defaults in applyPreferences.
     */
    public int lightColor = 0x33FFFFFF, darkColor = 0x50000000;

    public BlurDrawable(WallpaperState manager, float cornerRadius, int blurType) {
        this.manager = manager;
        prefs = PreferenceManager.getDefaultSharedPreferences(manager.context);
        try {
            prefs.registerOnSharedPreferenceChangeListener(this);
        } catch (Exception ignored) {
        }
        // Must be assigned before applyPreferences, whose switch reads it; read earlier, the final
        // field would still be 0 and fall to the default branch.
        this.blurType = blurType;
        applyPreferences();
        this.cornerRadius = cornerRadius;
        try {
            // Any failure here leaves blurScript null and is swallowed, so construction still
            // succeeds.
            RenderScript rs = RenderScript.create(manager.context);
            if (FeatureFlags.SUPPORTS_INTRINSIC_BLUR) {
                blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                blurScript.setRadius(manager.blurRadius);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Resets all per-type flags and colors, then reloads them; BlurTask calls this on every
     * wallpaper refresh.
     */
    public final void applyPreferences() {
        // Types that read no preference (5, 6, 7 and others) keep these false and widgetBlur true.
        dockBlur = folderBlur = searchBlur = false;
        widgetBlur = true;
        if (prefs != null) {
            // Dark mode is cleared on every reload and comes back only through a later "dark_mode"
            // change.
            darkModeApplied = darkMode = false;
            switch (blurType) {
                // dock
                case 1:
                    dockBlur = prefs.getBoolean("preference_blur_dock", true);
                    break;
                // widget
                case 3:
                    lightColor = 0x5AFFFFFF;
                    tintPaint.setColor(0x5AFFFFFF);
                    widgetBlur = prefs.getBoolean("preference_blur_widget", true);
                    break;
                // folder
                case 2:
                    lightColor = 0x63B3B3B3;
                    tintPaint.setColor(0x63B3B3B3);
                    folderBlur = prefs.getBoolean("preference_blur_folder", false);
                    break;
                // search
                case 4: {
                    boolean liveWallpaper = manager.isLiveWallpaper();
                    int color = 0x55EEEEEE;
                    if (liveWallpaper) {
                        if (darkMode) {
                            color = darkColor;
                        }
                    } else if (darkMode) {
                        color = 0xBB222222;
                    }
                    tintPaint.setColor(color);
                    searchBlur = prefs.getBoolean("preference_blur_search", true);
                    break;
                }
                // No preference is read, and draw never blurs type 5, so it always fills with
                // 0x59FFFFFF unless dark mode is on.
                case 5:
                    lightColor = 0x59FFFFFF;
                    tintPaint.setColor(lightColor);
                    break;
                case 6:
                    darkColor = 0x60000000;
                    lightColor = 0x2EFFFFFF;
                    tintPaint.setColor(0x2EFFFFFF);
                    break;
                // Same fill colors as type 6, but the tint painted over the wallpaper is a dark
                // 0x40000000 rather than lightColor.
                case 7:
                    darkColor = 0x60000000;
                    lightColor = 0x2EFFFFFF;
                    tintPaint.setColor(0x40000000);
                    break;
                default:
                    break;
            }
        } else tintPaint.setColor(0x3EFFFFFF);
        // SCREEN lightens the wallpaper under the tint. SRC_IN keeps the bitmap only where the
        // destination already has alpha, which is why draw paints the background shape first.
        tintPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        bitmapPaint.setXfermode(xfermode);
        PorterDuffXfermode xfermode1 = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        roundRectPaint.setXfermode(xfermode1);
    }

    /**
     * Rebuilds clipPath as a rounded rectangle with quadratic corners whose control points sit at
     * the rectangle's corners. Only the width is narrowed by padding; top and bottom follow rect.
     */
    public final void buildRoundRectPath(RectF rect, float radius) {
        clipPath.reset();

        float scaledWidth = rect.width();
        scaledWidth = scaledWidth - padding.left - padding.right;

        // Example: rect 0..200 with padding 10 and 10 gives width 180 and left 0 - (180 - 200) / 2
        // = 10, so the path spans 10..190.
        float scaledLeft = rect.left - (scaledWidth - rect.width()) / 2;
        float scaledTop = rect.top;

        float scaledRight = scaledLeft + scaledWidth;
        float scaledBottom = rect.bottom;

        clipPath.moveTo(scaledLeft, scaledTop + radius);
        clipPath.quadTo(scaledLeft, scaledTop, scaledLeft + radius, scaledTop);
        clipPath.lineTo(scaledRight - radius, scaledTop);
        clipPath.quadTo(scaledRight, scaledTop, scaledRight, scaledTop + radius);
        clipPath.lineTo(scaledRight, scaledBottom - radius);
        clipPath.quadTo(scaledRight, scaledBottom, scaledRight - radius, scaledBottom);
        clipPath.lineTo(scaledLeft + radius, scaledBottom);
        clipPath.quadTo(scaledLeft, scaledBottom, scaledLeft, scaledBottom - radius);
        clipPath.close();
    }

    @Override
    public final void draw(Canvas canvas) {
        if (!enabled) {
            return;
        }

        // The blurred bitmap is preferred; the raw wallpaper is used when no blurred copy exists
        // yet.
        Bitmap bitmap = manager.blurredBitmap != null ? manager.blurredBitmap : manager.wallpaperBitmap;
        boolean liveWallpaper = manager.isLiveWallpaper();
        Path path = clipPath;
        float cornerRadius = this.cornerRadius;
        RectF bounds = this.bounds;
        float x = 0, y = 0;
        if (!liveWallpaper && bitmap != null) {
            if (blurType == 1 && dockBlur || blurType == 2 && folderBlur ||
                    (blurType == 3 && widgetBlur) ||
                    blurType == 4 && searchBlur || blurType == 6 || blurType == 7) {
                // Example: a view whose top sits at screen y 300 has scrollOffsetY 300, so the
                // wallpaper is drawn at y -300 and its row 300 lines up with the view's top.
                x = -horizontalOffset - horizontalShift;
                y = -scrollOffsetY;
                bounds.set(0, 0, getBounds().width(), getBounds().height());
                // The search type draws no background, so its SRC_IN bitmap is masked by whatever
                // the canvas already holds.
                if (blurType != 4) {
                    Paint bgPaint = backgroundPaint;
                    if (cornerRadius > 0) {
                        buildRoundRectPath(bounds, cornerRadius);
                        canvas.drawPath(path, bgPaint);
                    } else {
                        canvas.drawRect(bounds, bgPaint);
                    }
                }
                canvas.drawBitmap(bitmap, x, y, bitmapPaint);
                Paint tint = tintPaint;
                // A zero tint color skips the overlay entirely.
                if (tint.getColor() != 0) {
                    // Type 6 swaps the SCREEN tint for fillPaint in the current light or dark
                    // color.
                    if (blurType == 6) {
                        fillPaint.setColor(darkMode ? darkColor : lightColor);
                        tint = fillPaint;
                    }
                    if (cornerRadius > 0) {
                        buildRoundRectPath(bounds, cornerRadius);
                        canvas.drawPath(path, tint);
                    } else {
                        canvas.drawRect(bounds, tint);
                    }
                }
                // Returning here skips the flat fill below.
                return;
            }
        }

        // Reached when the wallpaper is live, no bitmap exists, or blur is off for this type.
        bounds.set(0, 0, getBounds().width(), getBounds().height());

        fillPaint.setColor(darkMode ? darkColor : lightColor);

        if (cornerRadius > 0) {
            buildRoundRectPath(bounds, cornerRadius);
            canvas.drawPath(path, fillPaint);
        } else {
            canvas.drawRect(bounds, fillPaint);
        }
    }

    @Override
    public final int getAlpha() {
        return alpha;
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Reads values from the drawable's own prefs, with the same defaults as applyPreferences.
     * Every key, including unrelated ones, ends with a redraw, except the early return below.
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        switch (key) {
            case "preference_blur_dock":
                dockBlur = this.prefs.getBoolean(key, true);
                break;
            case "preference_blur_widget":
                widgetBlur = this.prefs.getBoolean(key, true);
                break;
            case "preference_blur_folder":
                folderBlur = this.prefs.getBoolean(key, false);
                break;
            case "preference_blur_search":
                searchBlur = this.prefs.getBoolean(key, true);
                break;
            case "dark_mode": {
                // While darkMode and darkModeApplied differ, a change only records the new value
                // in darkModeApplied, without retinting or redrawing.
                if (darkMode != darkModeApplied) {
                    darkModeApplied = this.prefs.getBoolean(key, false);
                    return;
                }
                darkModeApplied = darkMode = this.prefs.getBoolean(key, false);
                // Search uses an almost transparent tint, black in dark mode and white otherwise;
                // other types reuse their dark or light fill color.
                int tintColor = blurType == 4 ?
                        (darkMode ? 0x0D000000 : 0x0DFFFFFF) : (darkMode ? darkColor : lightColor);
                // OVERLAY in dark mode, SCREEN otherwise.
                tintPaint.setXfermode(new PorterDuffXfermode(darkMode ? PorterDuff.Mode.OVERLAY : PorterDuff.Mode.SCREEN));
                tintPaint.setColor(tintColor);
            }
            break;
            default:
                break;
        }

        invalidateSelf();
    }

    @Override
    public final void setAlpha(int alpha) {
        // The alpha value itself is not stored; anything below 255 hides the drawable completely.
        enabled = alpha == 255;
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
    }

    /**
     * Exceptions from the superclass are swallowed, leaving the previous bounds in place.
     */
    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        try {
            super.setBounds(left, top, right, bottom);
        } catch (Throwable ignored) {
        }
    }

}
