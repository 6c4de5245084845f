/*
 * An ImageView that draws its drawable clipped to a rounded rectangle whenever the global
 * RoundRectConfig.roundCornerEnabled flag is set; otherwise it draws exactly like ImageView. The
 * clip path is built on the first clipped draw from the view's size at that moment and is reused
 * afterwards. Setting clipPath to null forces a rebuild, for instance after a resize. A corner
 * radius of 0 from resources falls back to 14 for every corner.
 */
package com.welrovan.theme.store.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welrovan.plauncher.R;

import app.ui.RoundRectConfig;

public class RoundRectImageView extends ImageView
{
	/**
	 * The initial 14 is replaced in the constructor by the resource dimension.
	 */
	public int cornerRadius = 14 ;
	public Path                 clipPath;
	public final int            fallbackCornerRadius = 14;
	public final int            topRightCornerRadius = 14;
	public final int            bottomCornerRadius = 14;

	public RoundRectImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public RoundRectImageView(Context context, AttributeSet attrs, int defStyle)
	{
	    super(context, attrs, defStyle);
	    // getDimension returns pixels as a float; the cast truncates, so 14.7 becomes 14.
	    cornerRadius=(int) context.getResources().getDimension(R.dimen.preview_corner);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		int cornerRadius, topRadius, bottomRadius;

		if (!RoundRectConfig.roundCornerEnabled)
		{
			super.onDraw(canvas);
			return;
		}

			Drawable drawable = getDrawable();
			// With no drawable nothing is drawn at all, not even through ImageView.
			if (drawable == null) return;

			int intrinsicWidth = drawable.getIntrinsicWidth();
			int intrinsicHeight = drawable.getIntrinsicHeight();
			// A drawable with no intrinsic size is skipped.
			if (intrinsicWidth == 0 || intrinsicHeight == 0)
			{
				return;
			}
			Matrix matrix = getImageMatrix();
			// With a null matrix and no top padding, the drawable is drawn directly, without any
			// clip.
			if (matrix == null && getPaddingTop() == 0 && getPaddingTop() == 0)
			{
				drawable.draw(canvas);
			}
			else
			{
				// Remembering the save count lets restoreToCount undo the clip, translation and
				// matrix together.
				int saveCount = canvas.getSaveCount();
				canvas.save();
				if (clipPath == null)
				{
					cornerRadius = this.cornerRadius;

					// For example, a radius of 20 gives all four corners 20. cornerRadius shapes
					// the top-left corner, topRadius the top-right, and bottomRadius both bottom
					// corners.
					if (cornerRadius != 0) bottomRadius = topRadius = cornerRadius;
					else
					{
						cornerRadius = fallbackCornerRadius;
						topRadius = topRightCornerRadius;
						bottomRadius = bottomCornerRadius;
					}

					clipPath = new Path();
					int w = getWidth();
					int h = getHeight();
					clipPath.reset();
					// left-top corner
					clipPath.moveTo(cornerRadius, 0);
					// A quadratic curve whose control point sits on the corner rounds that corner
					// over the given radius.
					clipPath.quadTo(0, 0, 0, cornerRadius);
					clipPath.lineTo(0, h - bottomRadius);
					// left-bottom corner
					clipPath.quadTo(0, h, bottomRadius, h);
					clipPath.lineTo(w - bottomRadius, h);
					// right-bottom corner
					clipPath.quadTo(w, h, w, h - bottomRadius);
					clipPath.lineTo(w, topRadius);
					// right-top corner
					clipPath.quadTo(w, 0, w - topRadius, 0);
					clipPath.lineTo(cornerRadius, 0);

					clipPath.close();
				}
				// The clip is applied before the padding translation, so the path is in view
				// coordinates and covers the padding area too.
				canvas.clipPath(clipPath);

				// Padding first, then the image matrix, matching the order ImageView itself uses
				// to place the drawable.
				canvas.translate(getPaddingLeft(), getPaddingTop());
				if (matrix != null)
				{
					canvas.concat(matrix);
				}
				drawable.draw(canvas);

				canvas.restoreToCount(saveCount);
			}
	}
}
