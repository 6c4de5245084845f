/*
 * Implements several small loader and cache callbacks in one class, each as a method that keeps no
 * state; the only field is the static instance. Byte arrays are wrapped as ByteBuffers, a media
 * retriever is pointed at a parcel file descriptor, and request managers are built directly. The
 * cache, release and result hooks do nothing, so getCacheFile yields null for every key.
 */
package app.handlers;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import image.bitmap.BitmapHolder;
import image.cache.FileCache;
import com.bumptech.glide.load.model.ByteArrayLoader;
import image.decode.CacheWriter;
import image.decode.RetrieverInitializer;
import image.key.CacheKey;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import image.pool.BitmapReleaser;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.datatransport.Transformer;
import com.google.android.gms.internal.play_billing.zzhe;

import java.io.File;
import java.nio.ByteBuffer;

public final class MultiTypeLoader implements ByteArrayLoader.Converter, RetrieverInitializer, Transformer, RequestManagerRetriever.RequestManagerFactory, FileCache, BitmapReleaser {
    public static MultiTypeLoader instance;

    @Override
    public Class getDataClass() {
        // Matches convert, which produces ByteBuffers.
        return ByteBuffer.class;
    }

    @Override
    public Object apply(Object obj) {
        return ((zzhe) obj).zzc();
    }

    @Override
    public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        return new RequestManager(glide, lifecycle, treeNode, context);
    }

    @Override
    public void releaseBitmap(Bitmap bitmap, BitmapHolder holder) {
    }

    @Override
    public File getCacheFile(CacheKey key) {
        return null;
    }

    @Override
    public void reset() {
    }

    @Override
    public Object convert(byte[] bytes) {
        // wrap doesn't copy, so later changes to bytes show through the returned buffer.
        return ByteBuffer.wrap(bytes);
    }

    @Override
    public void onResult(CacheKey key, CacheWriter writer) {
    }

    @Override
    public void setSource(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        // The retriever reads from the underlying descriptor, so the ParcelFileDescriptor must
        // stay open while it is used.
        mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor) obj).getFileDescriptor());
    }

    public MultiTypeLoader() {
        new Handler(Looper.myLooper());
    }

    public static String getLibraryFileName(String str) {
        // A name already in library file form is kept; any other name goes through
        // System.mapLibraryName, so on Android "foo" becomes "libfoo.so".
        return (str.startsWith("lib") && str.endsWith(".so")) ? str : System.mapLibraryName(str);
    }

    public MultiTypeLoader(boolean z) {
    }
}
