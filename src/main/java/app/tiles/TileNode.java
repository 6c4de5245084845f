package app.tiles;

import android.graphics.Bitmap;

/** One decoded tile at column x, row y; queued through NodePool heads by next. */
public final class TileNode {
	public TileNode next;
	public Bitmap bitmap;
	public int x, y;
	public boolean ready;

	public void invalidate() {
		// The bitmap stays; draw skips the node until it is marked ready again.
		ready = false;
	}

	/** Gives the bitmap back to the shared pool (recycled when the pool is full). */
	public void recycle() {
		// release returns false when the pool already holds 64 bitmaps.
		if (!TileRenderer.tilePool.release(bitmap)) bitmap.recycle();
		bitmap = null;
	}
}
