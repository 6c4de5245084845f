package app.adaptiveicon;

import android.graphics.Path;

/**
 * An icon outline in a 100 by 100 box.
 */
public interface ShapeSource {
    /** A new Path on every call, so callers may transform it. */
    Path getPath();

    /** The outline as SVG path data. */
    String getPathData();
}
