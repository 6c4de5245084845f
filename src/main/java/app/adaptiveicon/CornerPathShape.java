package app.adaptiveicon;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

/**
 * The 100 by 100 square with shaped corners, numbered 0 top left, 1 top right, 2 bottom left and
 * 3 bottom right. Corner 0 is always first; corner i is first when bit i of mask is set, else
 * second. So mask 14 gives every corner first, and 6 gives only the bottom right second.
 */
public final class CornerPathShape implements ShapeSource {
    public final Corner first;
    public final Corner second;
    public final int mask;
    /**
     * Built on first use and kept. The corners and mask are final, so it does not need rebuilding.
     */
    private String pathData;

    public CornerPathShape(Corner first, Corner second, int mask) {
        this.first = first;
        this.second = second;
        this.mask = mask;
    }

    private Corner corner(int i) {
        // With mask 6, corner 3 has bit 3 clear and takes second.
        return i == 0 || (mask & (1 << i)) != 0 ? first : second;
    }

    @Override
    public Path getPath() {
        // Parsed anew on each call, which keeps the promise of a fresh Path.
        return PathParser.createPathFromPathData(getPathData());
    }

    @Override
    public String getPathData() {
        if (pathData == null) {
            // Clockwise from the top middle: top right, bottom right, bottom left, top left.
            StringBuilder d = new StringBuilder("M50 0");
            edge(d, corner(1), 100, 0, 0, 1, 1, 0);
            edge(d, corner(3), 100, 100, -1, 0, 0, 1);
            edge(d, corner(2), 0, 100, 0, -1, -1, 0);
            edge(d, corner(0), 0, 0, 1, 0, 0, -1);
            pathData = d.append("Z").toString();
        }
        return pathData;
    }

    // A straight line to where the corner at (vx,vy) starts, then the corner; (ox,oy) is the
    // direction of the edge after the vertex, (ix,iy) that of the edge before it.
    private static void edge(StringBuilder d, Corner c, int vx, int vy, int ox, int oy, int ix, int iy) {
        int r = c.radius;
        // For the top right at radius 20 (vertex 100 0, incoming 1 0), the corner starts at 80 0
        // and ends at 100 20.
        int sx = vx - ix * r;
        int sy = vy - iy * r;
        d.append("L").append(sx).append(' ').append(sy);
        c.append(d, sx, sy, vx, vy, vx + ox * r, vy + oy * r);
    }
}
