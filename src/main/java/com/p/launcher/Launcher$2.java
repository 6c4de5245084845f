/*
 * Runnable that does one of two jobs, chosen by taskType. For type 0 it reads the current theme
 * package. Under any of five wallpaper adapter themes it takes the wallpaper's dominant color,
 * turns it into a CAM16 hue and chroma, builds tonal palettes from them and passes two tones to
 * the launcher's color adapter. Under any other theme it resets the adapter's colors instead.
 * Every other type binds the launcher's pending app list and then clears that field, so the list
 * has to be set on the launcher before the runnable runs.
 */
package com.p.launcher;


import android.text.TextUtils;

import androidx.palette.graphics.Palette;

import com.p.launcher.theme.LauncherThemeUtil;
import com.p.launcher.util.AutoChangeColorUtil;

import app.color.ColorMatrices;
import app.color.ViewingConditions;
import colorutils.ColorUtils;
import palettes.TonalPalette;

final class Launcher$2 implements Runnable {
    public final int taskType;
    final Launcher launcher;

    /**
     * <p>
     * taskType:
     * 0: updates the color adapter from the dominant wallpaper color
     * other: binds the pending list of all applications
     * </p>
     *
     * @param taskType See the task type.
     */
    public Launcher$2(int taskType, Launcher launcher) {
        this.taskType = taskType;
        this.launcher = launcher;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (taskType) {
            case 0: {
                // These are declared outside the first try so the second try can read them; any
                // exception in the first try returns before they are used.
                int primaryColor;
                ViewingConditions viewingConditions;
                int blue;
                double redA;
                double blueA;
                double opponentA;
                double opponentB;
                double greenA20;
                double u;

                Launcher launcher = this.launcher;
                try {
                    // Only the wallpaper adapter themes follow the wallpaper color; the others take the default colors
                    String themePackageName = LauncherThemeUtil.getThemePackageName(launcher, false);
                    if (!TextUtils.equals(themePackageName, "com.oro.launcher.wallpaper_adapter_samsung")
                            && !TextUtils.equals(themePackageName,
                            "com.oro.launcher.wallpaper_adapter_gradient_samsung")
                            && !TextUtils.equals(themePackageName, "com.oro.launcher.wallpaper_adapter_ios")
                            && !TextUtils.equals(themePackageName, "com.oro.launcher.wallpaper_adapter_circle")
                            && !TextUtils.equals(themePackageName, "com.oro.launcher.wallpaper_adapter_native")) {
                        Launcher.getColorAdapterInfo(launcher).resetColors();
                        return;
                    }
                    Palette wallpaperPalette = AutoChangeColorUtil.getWallpaperPalette(launcher);
                    // With no wallpaper palette the method returns without resetting, so the
                    // adapter keeps its previous colors.
                    if (null == wallpaperPalette) return;
                    // When the palette has no dominant swatch, -1 (0xFFFFFFFF, opaque white) is
                    // used instead.
                    primaryColor = wallpaperPalette.getDominantColor(-1);

                    // sRGB -> XYZ -> CAM16 adapted responses
                    viewingConditions = ViewingConditions.DEFAULT;
                    // Channels come from the packed ARGB int, and alpha is ignored; for
                    // 0xFF3366CC, red is 0x33 = 51, green is 0x66 = 102 and blue is 0xCC = 204.
                    blue = primaryColor & 0xff;
                    double linearR = ColorUtils.linearized((0xff0000 & primaryColor) >> 16);
                    double linearG = ColorUtils.linearized((0xff00 & primaryColor) >> 8);
                    double linearB = ColorUtils.linearized(blue);
                    // X, Y and Z are the linear channels weighted by the sRGB (D65) to XYZ matrix;
                    // the rows of XYZ_TO_CAM16_RGB then turn them into the CAM16 RGB responses.
                    double x = 0.18051042 * linearB + (0.35762064 * linearG + 0.41233895 * linearR);
                    double y = 0.0722 * linearB + (0.7152 * linearG + 0.2126 * linearR);
                    double z = linearB * 0.95034478 + (linearG * 0.11916382 + linearR * 0.01932141);
                    double[][] matrix = ColorMatrices.XYZ_TO_CAM16_RGB;
                    double[] row0 = matrix[0];
                    double rT = row0[2] * z + (row0[1] * y + row0[0] * x);
                    double[] row1 = matrix[1];
                    double gT = row1[2] * z + (row1[1] * y + row1[0] * x);
                    double[] row2 = matrix[2];
                    double bT = z * row2[2] + (y * row2[1] + x * row2[0]);
                    double[] rgbD = viewingConditions.rgbDenominators;
                    double rD = rgbD[0] * rT;
                    double gD = rgbD[1] * gT;
                    double bD = rgbD[2] * bT;
                    double fl = viewingConditions.luminanceAdapted;
                    // Adaptation compresses only the magnitude with a 0.42 power, and the next
                    // lines restore the sign, so negative responses are compressed the same way as
                    // positive ones.
                    double rAF = Math.pow(Math.abs(rD) * fl / 100.0, 0.42);
                    double gAF = Math.pow(Math.abs(gD) * fl / 100.0, 0.42);
                    double bAF = Math.pow(Math.abs(bD) * fl / 100.0, 0.42);
                    redA = Math.signum(rD) * 400.0 * rAF / (rAF + 27.13);
                    double greenA = Math.signum(gD) * 400.0 * gAF / (gAF + 27.13);
                    blueA = Math.signum(bD) * 400.0 * bAF / (bAF + 27.13);
                    // opponentA is the red-green signal and opponentB the yellow-blue signal; u
                    // becomes part of the denominator of t below, offset by 0.305.
                    opponentA = (-12.0 * greenA + redA * 11.0 + blueA) / 11.0;
                    opponentB = (redA + greenA - blueA * 2.0) / 9.0;
                    greenA20 = greenA * 20.0;
                    u = (redA * 20.0 + greenA20 + blueA * 21.0) / 20.0;
                } catch (Exception e) {
                    return;
                }
                // achromatic response
                double p2 = (redA * 40.0 + greenA20 + blueA) / 20.0;
                double atan2 = Math.atan2(opponentB, opponentA);
                try {
                    // Hue is atan2 in degrees folded into [0, 360); for example, atan2 of -π/2
                    // gives -90, which becomes 270.
                    double hue = Math.toDegrees(atan2);
                    if (hue < 0.0) {
                        hue += 360.0;
                    } else if (hue >= 360.0) {
                        hue -= 360.0;
                    }
                    double hueRadians = Math.toRadians(hue);
                    // ac is the achromatic response scaled by the brightness factor and aw is the
                    // white point's response, so their ratio drives the lightness term.
                    double ac = p2 * viewingConditions.brightnessFactor;
                    double aw = viewingConditions.achromaticResponse;
                    double zFactor = viewingConditions.backgroundFactor;
                    double surroundC = viewingConditions.surroundImpact;
                    double jScaled = Math.pow(ac / aw, zFactor * surroundC) * 100.0 / 100.0;
                    Math.sqrt(jScaled);
                    double awPlus4 = aw + 4.0;
                    // Hues below 20.14 are shifted up by 360 before the eccentricity cosine, as in
                    // CAM16.
                    double eHueFactor = (Math.cos(Math.toRadians(hue < 20.14 ? hue + 360.0 : hue) + 2.0)
                            + 3.8) * 0.25 * 3846.153846153846 * viewingConditions.chromaticInduction * viewingConditions.chromaticBrightness;
                    double t = Math.hypot(opponentA, opponentB) * eHueFactor / (u + 0.305);
                    // nFactor depends only on the viewing conditions' luminance ratio; chroma is
                    // alpha times the square root of the lightness term.
                    double nFactor = Math.pow(1.64 - Math.pow(0.29, viewingConditions.luminanceRatio), 0.73);
                    double alpha = Math.pow(t, 0.9) * nFactor;
                    double chroma = Math.sqrt(jScaled) * alpha;
                    double colorfulness = viewingConditions.luminanceAdaptedRoot * chroma;
                    Math.sqrt(alpha * surroundC / awPlus4);
                    Math.log1p(colorfulness * 0.0228);
                    Math.cos(hueRadians);
                    Math.sin(hueRadians);
                    double yRatio = ColorUtils.matrixMultiply(new double[]{ColorUtils.linearized(primaryColor >> 16 & 0xff),
                            ColorUtils.linearized(primaryColor >> 8 & 0xff), ColorUtils.linearized(blue)},
                            ColorUtils.SRGB_TO_XYZ)[1] / 100.0;
                    if (!(yRatio <= 0.008856451679035631)) {
                        Math.pow(yRatio, 0.3333333333333333);
                    }
                    // Chroma is floored at 48 for the primary palette, so a dull wallpaper still
                    // gives a saturated accent; a computed chroma of 30 becomes 48, while 60 stays
                    // 60.
                    double maxChroma = Math.max(48.0, chroma);
                    double paletteHue = hue;
                    TonalPalette primaryPalette = new TonalPalette(paletteHue, maxChroma);
                    TonalPalette.fromHueAndChroma(paletteHue, 16.0);
                    TonalPalette.fromHueAndChroma(60.0 + paletteHue, 24.0);
                    TonalPalette.fromHueAndChroma(paletteHue, 4.0);
                    TonalPalette neutralVariantPalette = new TonalPalette(paletteHue, 8.0);
                    TonalPalette.fromHueAndChroma(25.0, 84.0);
                    // The adapter receives tone 88 of the primary palette and tone 22 of the
                    // neutral variant palette. An exception anywhere in this try is swallowed, and
                    // the adapter is left as it was.
                    Launcher.getColorAdapterInfo(launcher).updateColorAdapter(primaryPalette.tone(88),
                            neutralVariantPalette.tone(22));
                } catch (Exception e) {
                }
                return;
            }
            default: {
                // mTmpAppsList is bound and then set to null, so the launcher does not keep the
                // list after binding, and a later run would pass null.
                launcher.bindAllApplications(launcher.mTmpAppsList);
                launcher.mTmpAppsList = null;
                return;
            }
        }
    }
}
