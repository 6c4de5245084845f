package app.adaptiveicon;

/**
 * A squircle corner: one cubic curve from radius before the vertex to radius after it, its control
 * points radius / (n + 2) away from the vertex, so a larger n gives a squarer corner. (50, 3) runs
 * from edge middle to edge middle with control points 10 units from the corner.
 */
public class PolygonShape extends Corner {
    public final int n;

    public PolygonShape(int radius, int n) {
        super(radius);
        this.n = n;
    }

    @Override
    void append(StringBuilder data, int sx, int sy, int vx, int vy, int ex, int ey) {
        // Float, so radius / (n + 2) keeps its fraction. Radius 10 with n 2 puts the control
        // points 2.5 from the vertex.
        float k = n + 2;
        data.append("C").append(ShapeMath.num(vx + (sx - vx) / k)).append(' ')
                .append(ShapeMath.num(vy + (sy - vy) / k)).append(' ')
                .append(ShapeMath.num(vx + (ex - vx) / k)).append(' ')
                .append(ShapeMath.num(vy + (ey - vy) / k)).append(' ')
                .append(ex).append(' ').append(ey);
    }
}
