package rounded.corners.roundcorner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** A screen drawn with its four corners in one corner style (see CornerStyleAdapter). */
public class CornerPreviewView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public int style;

    public CornerPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyStyle(int style) {
        this.style = style;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // Even styles get a 16 dp radius and odd styles 32 dp. At density 2, style 3 gives r = 64
        // px.
        float r = (style % 2 == 0 ? 16 : 32) * getResources().getDisplayMetrics().density;
        // The black fill around the light shape is what makes the corners visible.
        canvas.drawColor(0xFF000000);
        // The path is reused on every draw, so it is reset first; otherwise each draw would add
        // another outline.
        path.reset();
        // Styles 0 and 1 get arcs. Any higher style gets straight diagonal cuts r long on each
        // edge.
        if (style < 2) {
            path.addRoundRect(0, 0, w, h, r, r, Path.Direction.CW);
        } else {
            // Cut corners
            path.moveTo(r, 0);
            path.lineTo(w - r, 0);
            path.lineTo(w, r);
            path.lineTo(w, h - r);
            path.lineTo(w - r, h);
            path.lineTo(r, h);
            path.lineTo(0, h - r);
            path.lineTo(0, r);
            path.close();
        }
        paint.setColor(0xFFE3F2FD);
        canvas.drawPath(path, paint);
    }
}
