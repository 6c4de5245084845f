package app.adaptiveicon;

/**
 * One corner of a CornerPathShape: it starts radius units before the vertex and ends radius units
 * after it. This base form is a circular arc; radius 0 is a sharp corner.
 */
public class Corner {
    public final int radius;

    public Corner(int radius) {
        this.radius = radius;
    }

    /**
     * Appends the corner to path data whose current point is (sx,sy), going round the vertex
     * (vx,vy) to (ex,ey).
     */
    void append(StringBuilder data, int sx, int sy, int vx, int vy, int ex, int ey) {
        // Radius 0 appends nothing, because the line before it already ends at the vertex.
        if (radius > 0) {
            // Sweep flag 1: the outline runs clockwise on screen.
            data.append("A").append(radius).append(' ').append(radius).append(" 0 0 1 ")
                    .append(ex).append(' ').append(ey);
        }
    }
}
