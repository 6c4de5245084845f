/*
 * Switches the target ImageView to a software layer when an image arrives, and back to no layer
 * when loading fails.
 */
package com.lib.request.image.svg;

import android.view.View;
import android.widget.ImageView;

import listener.LayerListener;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

public class SvgSoftwareLayerSetter implements LayerListener
{
	@Override
	public void onLoadFailed(Target target) {
		((ImageView)((ImageViewTarget)target).getView()).setLayerType(View.LAYER_TYPE_NONE, null);
	}

	@Override
	public void onResourceReady(Object resource, Target target) {
		((ImageView)((ImageViewTarget)target).getView()).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}
}
