/*
 * Turns a decoded SvgDocument resource into a PictureDrawable resource, so the image view can show
 * the SVG.
 */
package com.lib.request.image.svg;

import app.resource.ObjectResource;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import svgparse.SvgDocument;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public class SvgDrawableTranscoder implements ResourceTranscoder
{
	@Override
	public Resource transcode(Resource resource, Options options)
	{
		// The resource must hold an SvgDocument, as SvgDecoder produces.
		SvgDocument svgDocument = (SvgDocument)resource.get();
		// Renders the whole document once into a recorded Picture, at the root size set during
		// decoding.
		Picture picture = svgDocument.toPicture(null);
		PictureDrawable pictureDrawable = new PictureDrawable(picture);
		return new ObjectResource(pictureDrawable);
	}
}
