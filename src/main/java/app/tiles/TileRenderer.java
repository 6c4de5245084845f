/*
 * Shows a large image scaled to cover a view by decoding it tile by tile on a background thread.
 * layout computes scale, offsets and sample size and queues every tile once. run pops tiles from
 * decodeQueue, decodes each region, pushes it to uploadQueue and posts an invalidate. draw marks
 * uploaded tiles ready and paints them. The NodePool lists are stacks linked through TileNode.next
 * and are changed only under queueLock.
 */
package app.tiles;

import android.graphics.*;
import android.util.LongSparseArray;
import android.view.View;
import androidx.core.util.Pools;
import image.decode.NodePool;

/** Cuts a large image into tiles on a decode thread and draws them to cover the view. */
public final class TileRenderer implements Runnable {
	public static final int TILE = 256;
	public static final Pools.SynchronizedPool<Bitmap> tilePool = new Pools.SynchronizedPool<>(64);
	public boolean stopped;
	public final Thread decodeThread = new Thread(this, "tile-decoder");
	public final Object queueLock = new Object();
	public final NodePool uploadQueue = new NodePool(), decodeQueue = new NodePool(), recycledQueue = new NodePool();
	public final LongSparseArray activeTiles = new LongSparseArray();
	public final Rect tileRange = new Rect();
	private final View view;
	private final BitmapRegionDecoder decoder;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private int sample = 1;
	private float scale = 1, offsetX, offsetY;

	public TileRenderer(View view, BitmapRegionDecoder decoder) {
		this.view = view;
		this.decoder = decoder;
	}

	/**
	 * Stack pop, so tiles are decoded in the reverse of their queueing order.
	 */
	static TileNode pop(NodePool queue) {
		TileNode n = (TileNode) queue.head;
		if (n != null) queue.head = n.next;
		return n;
	}

	static void push(NodePool queue, TileNode n) {
		n.next = (TileNode) queue.head;
		queue.head = n;
	}

	/** Fits the image to cover w x h and queues every tile once. */
	public void layout(int w, int h) {
		int iw = decoder.getWidth(), ih = decoder.getHeight();
		// Cover fit: the larger ratio fills both sides and the overflow is centred. For example, a
		// 1080x1920 view over a 4000x3000 image gives scale 0.64, a drawn width of 2560 and
		// offsetX -740.
		scale = Math.max(w / (float) iw, h / (float) ih);
		offsetX = (w - iw * scale) / 2;
		offsetY = (h - ih * scale) / 2;
		synchronized (queueLock) {
			// Tiles are queued only on the first layout; later calls update scale and offsets but
			// keep the sample size chosen first.
			if (!tileRange.isEmpty()) return;
			sample = 1;
			while (scale * sample * 2 <= 1) sample *= 2;
			int step = TILE * sample;
			tileRange.set(0, 0, (iw + step - 1) / step, (ih + step - 1) / step);
			for (int x = 0; x < tileRange.right; x++) {
				for (int y = 0; y < tileRange.bottom; y++) {
					TileNode n = pop(recycledQueue);
					if (n == null) n = new TileNode();
					n.x = x;
					n.y = y;
					// The key packs the column into the high 32 bits and the row into the low
					// ones.
					activeTiles.put(((long) x << 32) | y, n);
					push(decodeQueue, n);
				}
			}
			queueLock.notifyAll();
		}
	}

	@Override
	public void run() {
		while (!stopped) {
			TileNode n;
			synchronized (queueLock) {
				n = pop(decodeQueue);
				if (n == null) {
					try {
						queueLock.wait();
					} catch (InterruptedException e) {
						return;
					}
					continue;
				}
			}
			int step = TILE * sample;
			Rect r = new Rect(n.x * step, n.y * step, Math.min(decoder.getWidth(), (n.x + 1) * step), Math.min(decoder.getHeight(), (n.y + 1) * step));
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inSampleSize = sample;
			n.bitmap = decoder.decodeRegion(r, o);
			synchronized (queueLock) {
				push(uploadQueue, n);
			}
			view.postInvalidate();
		}
	}

	public void draw(Canvas canvas) {
		synchronized (queueLock) {
			for (TileNode n = pop(uploadQueue); n != null; n = pop(uploadQueue)) n.ready = true;
		}
		float step = TILE * sample * scale;
		for (int i = 0; i < activeTiles.size(); i++) {
			TileNode n = (TileNode) activeTiles.valueAt(i);
			if (n.ready && n.bitmap != null) {
				float l = offsetX + n.x * step, t = offsetY + n.y * step;
				canvas.drawBitmap(n.bitmap, null, new RectF(l, t, l + n.bitmap.getWidth() * sample * scale, t + n.bitmap.getHeight() * sample * scale), paint);
			}
		}
	}
}
