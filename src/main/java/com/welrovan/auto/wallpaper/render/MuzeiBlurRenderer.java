package com.welrovan.auto.wallpaper.render;

import android.content.Context;
import android.graphics.*;
import android.net.Uri;
import android.text.TextUtils;
import com.welrovan.auto.wallpaper.settings.Prefs;
import com.welrovan.plauncher.R;
import java.io.InputStream;

/** Draws the current artwork, sharp or blurred, to cover a canvas; onChange asks for a redraw. */
public final class MuzeiBlurRenderer {
	public boolean isBlurred = true;
	private final Context context;
	private final Runnable onChange;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private Bitmap sharp, blurred;

	public MuzeiBlurRenderer(Context context, Runnable onChange) {
		this.context = context;
		this.onChange = onChange;
	}

	/** Switches at once (nothing animates). */
	public void setBlurred(boolean blurred, boolean animate) {
		isBlurred = blurred;
		onChange.run();
	}

	/** Reloads the current artwork (the app's default picture when none is set). */
	public void refresh() {
		String uri = Prefs.getPrefs(context).getString("artwork_uri", null);
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(uri)) {
			try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri))) {
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inSampleSize = 2;
				bitmap = BitmapFactory.decodeStream(in, null, o);
			} catch (Exception ignored) {
			}
		}
		if (bitmap == null) bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_wallpaper_gradient_1);
		sharp = bitmap;
		// shrinking and filtering back up gives a soft blur
		blurred = bitmap == null ? null : Bitmap.createScaledBitmap(Bitmap.createScaledBitmap(bitmap,
				Math.max(1, bitmap.getWidth() / 24), Math.max(1, bitmap.getHeight() / 24), true), bitmap.getWidth(), bitmap.getHeight(), true);
		onChange.run();
	}

	public void draw(Canvas canvas, int width, int height) {
		Bitmap b = isBlurred ? blurred : sharp;
		canvas.drawColor(0xFF202020);
		if (b == null) return;
		float scale = Math.max(width / (float) b.getWidth(), height / (float) b.getHeight());
		Matrix m = new Matrix();
		m.setScale(scale, scale);
		m.postTranslate((width - b.getWidth() * scale) / 2, (height - b.getHeight() * scale) / 2);
		canvas.drawBitmap(b, m, paint);
	}
}
