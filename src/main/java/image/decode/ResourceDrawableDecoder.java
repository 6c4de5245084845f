package image.decode;

import android.content.res.Resources;

import java.io.IOException;

import r.DecodeOptions;
import r.StreamDecoder;
import u.ResourceHolder;

/**
 * Decodes through the wrapped decoder and wraps a non-null result in DrawableResourceWrapper with
 * these resources. A null result stays null.
 */
public final class ResourceDrawableDecoder implements StreamDecoder {
	public final StreamDecoder decoder;
	public final Resources resources;

	public ResourceDrawableDecoder(Resources resources, StreamDecoder decoder) {
		this.resources = resources;
		this.decoder = decoder;
	}

	@Override
	public final ResourceHolder decode(Object source, int width, int height, DecodeOptions options) throws IOException {
		ResourceHolder resource = this.decoder.decode(source, width, height, options);
		return resource == null ? null : new DrawableResourceWrapper(this.resources, resource);
	}

	@Override
	public final boolean handles(Object source, DecodeOptions options) throws IOException {
		// Accepts exactly the sources the wrapped decoder accepts.
		return this.decoder.handles(source, options);
	}
}
