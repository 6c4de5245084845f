package com.lib.request.image.svg;

import app.resource.ObjectResource;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import transcode.ResourceTranscoder;

import svgparse.SvgDocument;

import decoding.DecodeOptions;

import holder.ResourceHolder;

public class SvgDrawableTranscoder implements ResourceTranscoder
{
	@Override
	public ResourceHolder transcode(ResourceHolder resource, DecodeOptions options)
	{
		SvgDocument svgDocument = (SvgDocument)resource.get();
		// Passing null renders the picture with the document's own dimensions as set by the
		// decoder.
		Picture picture = svgDocument.toPicture(null);
		PictureDrawable pictureDrawable = new PictureDrawable(picture);
		return new ObjectResource(pictureDrawable);
	}
}
