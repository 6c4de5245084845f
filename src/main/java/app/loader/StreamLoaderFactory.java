/*
 * Glide rewinder factory whose kind, fixed at construction, selects the data it wraps. Kind 0
 * wraps a ByteBuffer in ByteBufferRewinder, 1 builds an s_2 from the raw data and 13, and any
 * other value wraps a ParcelFileDescriptor in ParcelFileDescriptorRewinder. Glide picks a factory
 * by the class getDataClass reports and then passes data of that class to build.
 */
package app.loader;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.resource.bytes.ByteBufferRewinder;

import com.android.billingclient.api.s_2;

import java.nio.ByteBuffer;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

public final class StreamLoaderFactory implements DataRewinder.Factory {
    public final int kind;

    public StreamLoaderFactory(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Class getDataClass() {
        switch (kind) {
            case 0:
                return ByteBuffer.class;
            case 1:
                throw new UnsupportedOperationException("Not implemented");
            default:
                return ParcelFileDescriptor.class;
        }
    }

    @Override
    public final DataRewinder build(final Object data) {
        switch (kind) {
            case 0:
                final ByteBuffer buf = (ByteBuffer) data;
                return new ByteBufferRewinder(buf);
            case 1:
                return new s_2(data, 13);
            default:
                final ParcelFileDescriptor fd = (ParcelFileDescriptor) data;
                return new ParcelFileDescriptorRewinder(fd);
        }
    }
}
