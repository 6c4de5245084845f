/*
 * Draws a large image through a TileRenderer kept in state. setImage builds the renderer from a
 * BitmapRegionDecoder, starts its decode thread and lays it out at the current size. Later size
 * changes lay it out again, onDraw delegates to it, and detaching hands the view to a TaskRunner.
 */
package com.android.photos.views;

import android.content.Context;
import android.graphics.*;
import android.util.AttributeSet;
import android.view.View;
import app.billing.TaskRunner;
import app.tiles.TileRenderer;

/** Shows a large image through a TileRenderer; tears it down when detached. */
public class TiledImageView extends View {
	public static final class State {
		public TileRenderer renderer;
	}

	public final State state = new State();

	public TiledImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(BitmapRegionDecoder decoder) {
		state.renderer = new TileRenderer(this, decoder);
		state.renderer.decodeThread.start();
		// Before the first layout the width is 0, so laying out waits for onSizeChanged.
		if (getWidth() > 0) state.renderer.layout(getWidth(), getHeight());
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (state.renderer != null && w > 0) state.renderer.layout(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (state.renderer != null) state.renderer.draw(canvas);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (state.renderer != null) new TaskRunner(this, 4).run();
	}
}
