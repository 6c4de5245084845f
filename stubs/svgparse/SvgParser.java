// Stand-in for AndroidSVG's internal SVGParser: parses a document with the library's public API.
package svgparse;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import java.io.InputStream;

public final class SvgParser {
    public SvgDocument parse(InputStream in) throws SVGParseException {
        return new SvgDocument(SVG.getFromInputStream(in));
    }
}
