/*
 * Custom view that paints a light track, a darker bar covering progress percent of its width, and
 * a centred label. setProgress sets both the bar and the label and redraws; callers may set
 * currentText directly for other labels.
 */
package com.welrovan.theme.store.livewallpaper.videowallpaper;

import android.content.Context;
import android.graphics.*;
import android.util.AttributeSet;
import android.view.View;

/** Button that fills with the download progress and shows currentText. */
public class DownloadProgressButton extends View {
	public String currentText = "";
	public int progress;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DownloadProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(getResources().getDisplayMetrics().density * 16);
	}

	public void setProgress(int percent) {
		progress = percent;
		currentText = percent + "%";
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(0xFF90CAF9);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(0xFF1565C0);
		// The bar width scales with progress: a width of 200 at 40 gives 80 px.
		canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
		paint.setColor(0xFF000000);
		// ascent is negative, so subtracting the mean of ascent and descent centres the glyphs
		// vertically on the middle line.
		canvas.drawText(currentText, getWidth() / 2f, getHeight() / 2f - (paint.ascent() + paint.descent()) / 2, paint);
	}
}
