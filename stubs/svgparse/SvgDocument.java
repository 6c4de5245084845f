// Stand-in for AndroidSVG's SVG as the decoder uses it: the library keeps the root element's
// sizes private, so they are held here and applied through the public setters when rendering.
package svgparse;

import android.graphics.Picture;
import com.caverock.androidsvg.RenderOptions;
import com.caverock.androidsvg.SVG;

public final class SvgDocument {
    public final Root root = new Root();
    private final SVG svg;

    SvgDocument(SVG svg) {
        this.svg = svg;
    }

    public Picture toPicture(RenderOptions options) {
        if (root.width != null) {
            svg.setDocumentWidth(root.width.value);
        }
        if (root.height != null) {
            svg.setDocumentHeight(root.height.value);
        }
        return options == null ? svg.renderToPicture() : svg.renderToPicture(options);
    }

    public static final class Root {
        public SvgLength width, height;
    }
}
