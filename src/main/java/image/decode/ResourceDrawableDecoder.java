/*
 * Adapts a decoder to produce drawable resources: decode runs the wrapped decoder and wraps any
 * non-null result in a DrawableResourceWrapper with the given Resources, while handles defers
 * entirely to the wrapped decoder.
 */
package image.decode;

import android.content.res.Resources;

import java.io.IOException;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public final class ResourceDrawableDecoder implements ResourceDecoder {
	public final ResourceDecoder decoder;
	public final Resources resources;

	public ResourceDrawableDecoder(Resources resources, ResourceDecoder decoder) {
		this.resources = resources;
		this.decoder = decoder;
	}

	@Override
	public final Resource decode(Object source, int width, int height, Options options) throws IOException {
		Resource resource = this.decoder.decode(source, width, height, options);
		// A null result from the wrapped decoder is passed through unwrapped.
		return resource == null ? null : new DrawableResourceWrapper(this.resources, resource);
	}

	@Override
	public final boolean handles(Object source, Options options) throws IOException {
		return this.decoder.handles(source, options);
	}
}
