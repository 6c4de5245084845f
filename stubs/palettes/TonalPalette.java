// Stand-in for the colour library's TonalPalette: colours of one CAM16 hue and chroma at any tone
// (L*), the chroma lowered where sRGB cannot show it.
package palettes;

import app.color.ViewingConditions;
import colorutils.ColorUtils;

/**
 * Each tone is computed afresh on every call: the chroma is bisected from zero up to the palette's
 * chroma, each candidate's CAM16 lightness is bisected in turn until its luminance matches the
 * tone's L*, and the highest candidate that fits sRGB is kept. Unlike the library's TonalPalette,
 * which caches the colours of tones it has already computed, this stub keeps no cache.
 */
public final class TonalPalette {
    private final double hue, chroma;

    public TonalPalette(double hue, double chroma) {
        this.hue = hue;
        this.chroma = chroma;
    }

    public static TonalPalette fromHueAndChroma(double hue, double chroma) {
        return new TonalPalette(hue, chroma);
    }

    /** ARGB of this hue at L* = tone, with the highest chroma up to the palette's that fits sRGB. */
    public int tone(int tone) {
        if (tone <= 0) return 0xff000000;
        if (tone >= 100) return 0xffffffff;
        double y = ColorUtils.lstarToY(tone);
        double[] rgb = solve(0, y);
        double low = 0, high = chroma;
        for (int i = 0; i < 16 && high - low > 0.01; i++) {
            double mid = (low + high) / 2;
            double[] candidate = solve(mid, y);
            if (inGamut(candidate)) {
                low = mid;
                rgb = candidate;
            } else {
                high = mid;
            }
        }
        return 0xff000000 | (delinearized(rgb[0]) << 16) | (delinearized(rgb[1]) << 8) | delinearized(rgb[2]);
    }

    /** Linear sRGB (0..100) at this hue and the given chroma whose luminance is y. */
    private double[] solve(double c, double y) {
        double low = 0, high = 100;
        double[] rgb = null;
        for (int i = 0; i < 30; i++) {
            double j = (low + high) / 2;
            double[] xyz = cam16ToXyz(j, c);
            rgb = new double[] {
                3.2413774792388685 * xyz[0] - 1.5376652402851851 * xyz[1] - 0.49885366846268053 * xyz[2],
                -0.9691452513005321 * xyz[0] + 1.8758853451067872 * xyz[1] + 0.04156585616912061 * xyz[2],
                0.05562093689691305 * xyz[0] - 0.20395524564742123 * xyz[1] + 1.0571799111220335 * xyz[2]};
            if (xyz[1] < y) low = j; else high = j;
        }
        return rgb;
    }

    private double[] cam16ToXyz(double j, double c) {
        ViewingConditions vc = ViewingConditions.DEFAULT;
        double alpha = (c == 0 || j == 0) ? 0 : c / Math.sqrt(j / 100.0);
        double t = Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, vc.luminanceRatio), 0.73), 1.0 / 0.9);
        double h = Math.toRadians(hue);
        double eHue = 0.25 * (Math.cos(h + 2.0) + 3.8);
        double ac = vc.achromaticResponse * Math.pow(j / 100.0, 1.0 / vc.surroundImpact / vc.backgroundFactor);
        double p1 = eHue * (50000.0 / 13.0) * vc.chromaticInduction * vc.chromaticBrightness;
        double p2 = ac / vc.brightnessFactor;
        double gamma = 23.0 * (p2 + 0.305) * t / (23.0 * p1 + 11.0 * t * Math.cos(h) + 108.0 * t * Math.sin(h));
        double a = gamma * Math.cos(h), b = gamma * Math.sin(h);
        double[] adapted = {(460.0 * p2 + 451.0 * a + 288.0 * b) / 1403.0,
            (460.0 * p2 - 891.0 * a - 261.0 * b) / 1403.0, (460.0 * p2 - 220.0 * a - 6300.0 * b) / 1403.0};
        double[] f = new double[3];
        for (int i = 0; i < 3; i++) {
            double base = Math.max(0, 27.13 * Math.abs(adapted[i]) / (400.0 - Math.abs(adapted[i])));
            f[i] = Math.signum(adapted[i]) * (100.0 / vc.luminanceAdapted) * Math.pow(base, 1.0 / 0.42) / vc.rgbDenominators[i];
        }
        return new double[] {1.86206786 * f[0] - 1.01125463 * f[1] + 0.14918677 * f[2],
            0.38752654 * f[0] + 0.62144744 * f[1] - 0.00897398 * f[2],
            -0.01584150 * f[0] - 0.03412294 * f[1] + 1.04996444 * f[2]};
    }

    private static boolean inGamut(double[] rgb) {
        return rgb[0] >= -0.01 && rgb[0] <= 100.01 && rgb[1] >= -0.01 && rgb[1] <= 100.01 && rgb[2] >= -0.01 && rgb[2] <= 100.01;
    }

    private static int delinearized(double linear) {
        double v = Math.min(1.0, Math.max(0.0, linear / 100.0));
        v = v <= 0.0031308 ? v * 12.92 : 1.055 * Math.pow(v, 1.0 / 2.4) - 0.055;
        return (int) Math.round(v * 255.0);
    }
}
