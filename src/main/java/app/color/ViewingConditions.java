/*
 * Builds and holds the adaptation constants of a colour appearance model. The static block
 * computes one DEFAULT set once, when the class loads. It runs the white point through the
 * XYZ_TO_CAM16_RGB matrix and derives per-channel scaling and luminance and background terms. The
 * constructor only stores the values it is given.
 */
package app.color;

import colorutils.ColorUtils;

public final class ViewingConditions {

    public final double achromaticResponse;
    public final double backgroundFactor;
    public final double brightnessFactor;
    public final double chromaticBrightness;
    public final double chromaticInduction;
    public final double luminanceAdapted;
    public final double luminanceAdaptedRoot;
    public final double luminanceRatio;
    public final double[] rgbDenominators;
    public final double surroundImpact;
    public static final ViewingConditions DEFAULT;

    static {
        double[] whitePoint = ColorUtils.WHITE_POINT;
        double[] white = {whitePoint[0], whitePoint[1], whitePoint[2]};
        double adaptingLuminance = (ColorUtils.lstarToY(50.0) * 63.66197723675813) / 100.0;

        double whiteX = white[0];
        double whiteY = white[1];
        double whiteZ = white[2];
        double[][] matrix = ColorMatrices.XYZ_TO_CAM16_RGB;
        // Each of rW, gW and bW is one matrix row dotted with the white point, giving that
        // channel's response to white.
        double rW = (((whiteY * matrix[0][1]) + (whiteX * matrix[0][0])) + (matrix[0][2] * whiteZ));
        double gW = (((whiteY * matrix[1][1]) + (whiteX * matrix[1][0])) + (matrix[1][2] * whiteZ));
        double bW = (white[0] * matrix[2][0]) + (white[1] * matrix[2][1]) + (matrix[2][2] * white[2]);
        // The exponential term is always positive, so the value is always below 1, and the clamp
        // keeps it within [0, 1].
        double degree = (1.0 - (Math.exp(((-adaptingLuminance) - 42.0) / 92.0) * 0.2777777777777778d)) * 1.0d;
        if (degree < 0.0d) {
            degree = 0.0d;
        } else if (degree > 1.0d) {
            degree = 1.0d;
        }
        // Blends the full correction 100/rW with no correction (1) by degree: with degree 1 and rW
        // of 50 the factor is 2, and with degree 0 it is 1.
        double[] rgbD = {((100.0d / rW) * degree) + 1.0d - degree, ((100.0d / gW) * degree) + 1.0d - degree, ((100.0d / bW) * degree) + 1.0d - degree};
        double k = 1.0d / ((adaptingLuminance * 5.0d) + 1.0d);
        double k4 = k * k * k * k;
        double k4F = 1.0d - k4;
        // As adaptingLuminance grows, k4 tends to 0, so the cube-root term dominates for bright
        // conditions and the linear term dominates for dark ones.
        double fl = (Math.cbrt(adaptingLuminance * 5.0d) * (0.1d * k4F * k4F)) + (k4 * adaptingLuminance);
        double n = (ColorUtils.lstarToY(50.0) / white[1]);
        double z = Math.sqrt(n) + 1.48;
        double pow = Math.pow(n, 0.2d);
        double nbb = 0.725d / pow;
        double[] rgbAFactors = {Math.pow(((rgbD[0] * fl) * rW) / 100.0d, 0.42d), Math.pow(((rgbD[1] * fl) * gW) / 100.0d, 0.42d), Math.pow(((rgbD[2] * fl) * bW) / 100.0d, 0.42d)};
        double rFactor = rgbAFactors[0];
        double gFactor = rgbAFactors[1];
        double bFactor = rgbAFactors[2];
        // Compresses each channel as 400x/(x+27.13), which stays below 400 for non-negative x; x
        // of 27.13 gives exactly 200.
        double[] rgbA = {(rFactor * 400.0d) / (rFactor + 27.13d), (gFactor * 400.0d) / (gFactor + 27.13d), (bFactor * 400.0d) / (bFactor + 27.13d)};
        // In constructor order: n becomes luminanceRatio, and (2R+G+0.05B)·nbb becomes
        // achromaticResponse. nbb fills both brightness fields, fl and its fourth root fill the
        // luminance fields, and z becomes backgroundFactor.
        DEFAULT = new ViewingConditions(n, ((rgbA[2] * 0.05d) + ((rgbA[0] * 2.0d) + rgbA[1])) * nbb, nbb, nbb, 0.69d, 1.0d, rgbD, fl, Math.pow(fl, 0.25d), z);
    }

    public ViewingConditions(double luminanceRatio, double achromaticResponse, double brightnessFactor, double chromaticBrightness, double surroundImpact, double chromaticInduction, double[] rgbDenominators, double luminanceAdapted, double luminanceAdaptedRoot, double backgroundFactor) {
        this.luminanceRatio = luminanceRatio;
        this.achromaticResponse = achromaticResponse;
        this.brightnessFactor = brightnessFactor;
        this.chromaticBrightness = chromaticBrightness;
        this.surroundImpact = surroundImpact;
        this.chromaticInduction = chromaticInduction;
        this.rgbDenominators = rgbDenominators;
        this.luminanceAdapted = luminanceAdapted;
        this.luminanceAdaptedRoot = luminanceAdaptedRoot;
        this.backgroundFactor = backgroundFactor;
    }
}
