package com.lib.request;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.lib.request.image.svg.SvgDecoder;
import com.lib.request.image.svg.SvgDrawableTranscoder;
import com.lib.request.image.svg.SvgSoftwareLayerSetter;
import com.lib.request.interceptor.DecryptInterceptor;
import com.lib.request.interceptor.NetInterceptor;
import com.lib.request.interceptor.NoNetInterceptor;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import svgparse.SvgDocument;

/** The store's shared HTTP client and the preview image loading. */
public final class Request {
    /** Image views waiting for the preview zip of a url; lock on it while using it. */
    public static final HashMap<String, ArrayList<WeakReference<ImageView>>> previewViews = new HashMap<>();

    /**
     * Null until init() runs, so PrefUtils.downloadZip needs init() to have been called first.
     */
    public static OkHttpClient client;
    private static boolean svgRegistered;

    /**
     * Builds the shared client once: a 10 MiB cache, cache-only answers while offline, the device
     * headers on every request and the text-body decrypt hook.
     */
    public static synchronized void init(Context context) {
        if (client != null) {
            return;
        }
        // The application context keeps the client from holding on to an activity.
        Context app = context.getApplicationContext();
        client = new OkHttpClient.Builder()
                .cache(new Cache(new File(app.getCacheDir(), "request"), 10L * 1024 * 1024))
                .addInterceptor(new NoNetInterceptor(app))
                .addNetworkInterceptor(new NetInterceptor(app))
                .addInterceptor(new DecryptInterceptor())
                .build();
    }

    /** Loads an image file into the view on the main thread; .svg files go through the SVG decoder. */
    public static void loadPreview(Context context, ImageView imageView, File file, int placeholderId, Drawable placeholder) {
        // The match is case-sensitive, so ".SVG" goes through the plain path.
        boolean svg = file.getName().endsWith(".svg");
        if (svg) {
            // Registered on the calling thread before the load is posted, so the decoder is in
            // place when the load runs.
            registerSvg(context);
        }
        // Glide's into() must run on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            RequestBuilder request = svg
                    ? Glide.with(imageView).as(PictureDrawable.class).listener((RequestListener) new SvgSoftwareLayerSetter())
                    : Glide.with(imageView).asDrawable();
            if (placeholderId != 0) {
                request = (RequestBuilder) request.placeholder(placeholderId);
            }
            if (placeholder != null) {
                // Glide keeps only the last placeholder set, so when both are given the drawable
                // wins over the id.
                request = (RequestBuilder) request.placeholder(placeholder);
            }
            request.load(file).into(imageView);
        });
    }

    /**
     * Appending the decoder a second time would register it twice. The flag, checked under the
     * class lock, lets it run only once.
     */
    private static synchronized void registerSvg(Context context) {
        if (!svgRegistered) {
            Glide.get(context).getRegistry()
                    .register(SvgDocument.class, PictureDrawable.class, new SvgDrawableTranscoder())
                    .append(InputStream.class, SvgDocument.class, new SvgDecoder());
            svgRegistered = true;
        }
    }
}
