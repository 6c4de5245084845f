package com.lib.request.image.svg;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import listener.LayerListener;

import target.ImageViewTarget;
import target.LoadRequest;

public class SvgSoftwareLayerSetter implements LayerListener
{
	@Override
	public void onLoadFailed(LoadRequest target) {
		((ImageView)((ImageViewTarget)target).view).setLayerType(View.LAYER_TYPE_NONE, null);
	}

	@Override
	public void onResourceReady(Object resource, LoadRequest target) {
		PictureDrawable picture = (PictureDrawable)resource;
		((ImageView)((ImageViewTarget)target).view).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}
}
