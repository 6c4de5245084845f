// Stand-in for AndroidSVG's internal SVG.Length (private in the library): a size in pixels.
package svgparse;

public final class SvgLength {
    public final float value;

    public SvgLength(float value) {
        this.value = value;
    }
}
