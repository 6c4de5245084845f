/*
 * Decodes an SVG stream into a parsed document for the image loader, and stretches the document's
 * root size to the requested pixel size. Either dimension is left as the file declares when it
 * equals Integer.MIN_VALUE, the loader's "original size" value.
 */
package com.lib.request.image.svg;

import app.resource.ObjectResource;

import java.io.IOException;
import java.io.InputStream;

import svgparse.SvgDocument;
import svgparse.SvgLength;
import com.caverock.androidsvg.SVGParseException;
import svgparse.SvgParser;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

public class SvgDecoder implements ResourceDecoder
{
    @Override
	public boolean handles(Object source, Options options) {
		// Accepts every source. The source is not inspected, so a non-SVG stream fails later,
		// inside decode.
		return true;
	}

    @Override
	public Resource decode(Object source, int width, int height, Options options) throws IOException
	{
		// The source must be an InputStream. Any other type throws ClassCastException here.
		InputStream inputStream = (InputStream)source;
		try
		{
			SvgDocument document = new SvgParser().parse(inputStream);

			if(width != Integer.MIN_VALUE)
			{
				float w = width ;
				if (document.root == null)
					throw new IllegalArgumentException("SVG document is empty");
				// For example, a width of 300 replaces the root's declared width with 300 user
				// units.
				document.root.width = new SvgLength(w);
			}
			if(height != Integer.MIN_VALUE)
			{
				float h = height;
				if (document.root == null)
					throw new IllegalArgumentException("SVG document is empty");
				document.root.height = new SvgLength(h);
			}
			return new ObjectResource(document);
		}
		catch (SVGParseException ex)
		{
			// Parse failures reach the caller as IOException, the only checked type decode
			// declares.
			throw new IOException("Cannot load SVG from stream", ex);
		}
	}
}
