// Stand-in for the colour library's ColorUtils that the copied colour code calls: sRGB, XYZ and
// L* conversions (D65 white).
package colorutils;

public final class ColorUtils {
    public static final double[] WHITE_POINT = {95.047, 100.0, 108.883};
    public static final double[][] SRGB_TO_XYZ = {
        {0.41233895, 0.35762064, 0.18051042},
        {0.2126, 0.7152, 0.0722},
        {0.01932141, 0.11916382, 0.95034478}};

    /** Relative luminance Y (0..100) of the lightness L* (0..100). */
    public static double lstarToY(double lstar) {
        double f = (lstar + 16.0) / 116.0;
        return 100.0 * (lstar > 8.0 ? f * f * f : lstar / 903.2962962962963);
    }

    /** A gamma-encoded sRGB channel (0..255) as a linear value (0..100). */
    public static double linearized(int component) {
        double v = component / 255.0;
        return 100.0 * (v <= 0.040449936 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4));
    }

    public static double[] matrixMultiply(double[] row, double[][] matrix) {
        double[] out = new double[3];
        for (int i = 0; i < 3; i++) {
            out[i] = row[0] * matrix[i][0] + row[1] * matrix[i][1] + row[2] * matrix[i][2];
        }
        return out;
    }
}
