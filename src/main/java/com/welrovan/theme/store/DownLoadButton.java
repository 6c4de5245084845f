/*
 * Draws a theme's action button from state and progress. It paints a light-blue background, then a
 * dark-blue fill whose width is 0 in state 0, progress percent in state 1 and full in state 2,
 * then centred text. setState() changes both values and triggers a redraw; clicks go to
 * SwitchClickListener kind 4.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.*;
import android.util.AttributeSet;
import android.view.View;
import app.handlers.SwitchClickListener;
import app.store.DownloadCallback;
import com.welrovan.plauncher.R;

/** Get / progress / Apply button of a theme; state 0 get, 1 running, 2 apply. */
public class DownLoadButton extends View {
	public DownloadCallback callback;
	public int state;
	public int progress;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DownLoadButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new SwitchClickListener(this, 4));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(getResources().getDisplayMetrics().density * 16);
	}

	public void setState(int state, int progress) {
		this.state = state;
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(0xFF90CAF9);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(0xFF1565C0);
		// In state 1 the fill is progress percent of the width: 37 on a 300 px button fills 111
		// px. Progress is not clamped, so callers must keep it between 0 and 100.
		canvas.drawRect(0, 0, state == 1 ? getWidth() * progress / 100f : state == 2 ? getWidth() : 0, getHeight(), paint);
		paint.setColor(state == 0 ? 0xFF000000 : 0xFFFFFFFF);
		String text = state == 1 ? progress + "%" : getContext().getString(state == 2 ? R.string.theme_apply : R.string.theme_download);
		// The baseline is moved down by half of ascent plus descent, so the glyphs sit centred on
		// the middle line.
		canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (paint.ascent() + paint.descent()) / 2, paint);
	}
}
