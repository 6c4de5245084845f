package h4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One theme's icon styling: backs, overlays, fronts and masks (BitmapDrawables), filled by the
 * theme loader, plus the state the icon builder caches on it (bounds, shadow, the hue table).
 */
public class IconInfo {
    public Context context;
    /** "none" leaves icons unstyled. */
    public String style;
    public List overlays = new ArrayList();
    /** Backs by name, iconback_{red,yellow,green,cyan,blue,purple,white,black}_type_var_shape. */
    public Map<String, Drawable> backs;
    public List fronts = new ArrayList();
    public BitmapDrawable mask;
    public List masks;
    public Rect bounds = new Rect();
    public BitmapDrawable shadow;
    /** Hue degrees to backs, and its keys; filled once by the icon builder. */
    public final SparseArray<Drawable> colorBacks = new SparseArray<>();
    public final List<Integer> colorKeys = new ArrayList<>();
    /** The thread results are delivered on. */
    public Handler handler;

    /** A blurred copy: scaled down to an eighth and back up with filtering. */
    public Drawable blur(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Math.max keeps each side at least 1 pixel, so icons under 8 px still scale. A 100x60
        // icon passes through 12x7.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, w / 8), Math.max(1, h / 8), true);
        // Uses context's resources, so context must be set before blur is called.
        return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(small, w, h, true));
    }

    /**
     * The back, then the icon at 80% in the middle with the mask's opaque pixels cut out of it, then
     * the front on top; all stretched to the back's size. Front and mask may be null.
     */
    public Bitmap compose(Bitmap back, Bitmap icon, Bitmap front, Bitmap mask) {
        int w = back.getWidth();
        int h = back.getHeight();
        Rect all = new Rect(0, 0, w, h);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The icon is masked on its own layer first, so DST_OUT removes icon pixels only and
        // leaves the back untouched.
        Bitmap layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(layer);
        // A 10% inset on each side leaves the icon at 80%. A 120 px back places it at 12..108.
        canvas.drawBitmap(icon, null, new Rect(w / 10, h / 10, w - w / 10, h - h / 10), paint);
        if (mask != null) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawBitmap(mask, null, all, paint);
            // Paint is reused below, so reset it to normal blending.
            paint.setXfermode(null);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(out);
        canvas.drawBitmap(back, null, all, paint);
        // The layer is already the back's size, so it is drawn at 0,0 without scaling.
        canvas.drawBitmap(layer, 0, 0, paint);
        if (front != null) {
            canvas.drawBitmap(front, null, all, paint);
        }
        return out;
    }

    /**
     * [0] share of the border pixels that are opaque (above 0: the icon reaches its edges),
     * [1] share of the inner pixels that are opaque, [2] share of all pixels that are opaque
     * (1: a filled square), [3] the plate tint: the opaque pixels' average colour mixed 80% with
     * white, as an opaque ARGB int (exact in a float, since opaque colours lie in -2^24..-1).
     */
    public static float[] analyze(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        int border = 0, borderOpaque = 0, innerOpaque = 0;
        long r = 0, g = 0, b = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x];
                boolean edge = x == 0 || y == 0 || x == w - 1 || y == h - 1;
                // Alpha 128 or more counts as opaque here, unlike ColorUtils.getAverageColor,
                // which needs 255.
                boolean opaque = Color.alpha(c) >= 128;
                if (edge) {
                    border++;
                }
                if (opaque) {
                    if (edge) {
                        borderOpaque++;
                    } else {
                        innerOpaque++;
                    }
                    r += Color.red(c);
                    g += Color.green(c);
                    b += Color.blue(c);
                }
            }
        }
        int opaque = borderOpaque + innerOpaque;
        // Zero when w or h is 2 or less, since every pixel is then an edge, hence the guard below.
        int inner = w * h - border;
        // Stays white when no pixel is opaque.
        int tint = Color.WHITE;
        if (opaque > 0) {
            // Each channel moves 80% of the way to 255. An average red of 100 gives 100 + 155 *
            // 0.8 = 224.
            tint = Color.rgb((int) (r / opaque + (255 - r / opaque) * 0.8f), (int) (g / opaque + (255 - g / opaque) * 0.8f),
                    (int) (b / opaque + (255 - b / opaque) * 0.8f));
        }
        // border is at least 1, because every bitmap has edge pixels.
        return new float[] {(float) borderOpaque / border, inner > 0 ? (float) innerOpaque / inner : 0f,
                (float) opaque / (w * h), tint};
    }
}
