package app.background;

/** Small arithmetic and string-building steps shared by several callers. */
public final class ColorMath {

    public static StringBuilder newBuilder(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    public static float blend(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    public static String buildString(StringBuilder builder, String a, String b, String c) {
        return builder.append(a).append(b).append(c).toString();
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static double scaleAddDivide(double a, double b, double c, double d) {
        return (a * b + c) / d;
    }
}
