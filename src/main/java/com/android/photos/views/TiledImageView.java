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
		public TileRenderer g;
	}

	public final State e = new State();

	public TiledImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(BitmapRegionDecoder decoder) {
		e.g = new TileRenderer(this, decoder);
		e.g.decodeThread.start();
		if (getWidth() > 0) e.g.layout(getWidth(), getHeight());
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (e.g != null && w > 0) e.g.layout(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (e.g != null) e.g.draw(canvas);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (e.g != null) new TaskRunner(this, 4).run();
	}
}
