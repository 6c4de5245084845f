/*
 * Holds two public static integer arrays in an abstract class with no other members.
 */
package app.blur;

public abstract class BlurAttrs {
    public static final int[] cornerRadiusAttrs = {2130968716, 2130968717};

    public static final int[] blurAttrs = {2130969373};
}
