package app.loader;

import android.os.ParcelFileDescriptor;

import image.decode.ByteBufferFetcher;

import com.android.billingclient.api.s_2;

import java.nio.ByteBuffer;

import fetcher.DataFetcherFactory;
import fetcher.DataFetcher;
import fetcher.ParcelFileDescriptorFetcher;

public final class StreamLoaderFactory implements DataFetcherFactory {
    public final int kind;

    public StreamLoaderFactory(final int kind) {
        this.kind = kind;
    }

    /**
     * Kind 0 is ByteBuffer, kind 1 throws, and every other kind is ParcelFileDescriptor.
     */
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
    public final DataFetcher createFetcher(final Object data) {
        switch (kind) {
            case 0:
                final ByteBuffer buf = (ByteBuffer) data;
                return new ByteBufferFetcher(buf);
            case 1:
                return new s_2(data, 13);
            default:
                final ParcelFileDescriptor fd = (ParcelFileDescriptor) data;
                return new ParcelFileDescriptorFetcher(fd);
        }
    }
}
