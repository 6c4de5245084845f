/*
 * Keeps one process-wide instance holding the wallpaper bitmaps, blur settings and BlurDrawable
 * listeners that the drawables read while painting. blurBitmap produces a blurred copy in three
 * steps: it shrinks the source by downSampleFactor, runs RenderScript's intrinsic blur at
 * blurRadius, and scales the result back up. loadCachedBlur reads a blurred image stored in
 * app-private storage. isLiveWallpaper tells drawables whether to fall back to flat fills, and
 * refreshTask walks the listeners to reapply their preferences and redraw.
 */
package app.blur;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;

import com.welrovan.plauncher.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import s4.BackgroundTaskRunner;
import s4.FeatureFlags;

public final class WallpaperState {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static WallpaperState instance;
    public final DisplayMetrics metrics = new DisplayMetrics();
    public final androidx.core.app.WallpaperRefreshTask refreshRunnable;
    public final Canvas canvas;
    public final Path path;
    public final Paint paint;
    public final WallpaperManager wallpaperManager;
    public final Handler handler;
    /**
     * BlurTask id 0 casts every entry to BlurDrawable.
     */
    public final ArrayList listeners = new ArrayList<>();
    /**
     * Task id 0 over this state; running it refreshes every listener.
     */
    public final BlurTask refreshTask = new BlurTask(this, 0);
    /**
     * Preferred over wallpaperBitmap in BlurDrawable.draw; while non-null, isLiveWallpaper returns
     * false.
     */
    public Bitmap blurredBitmap;
    public Context context;
    public Bitmap wallpaperBitmap;
    public Bitmap cachedBitmap;
    /**
     * Divisor for both dimensions in blurBitmap; the resource value replaces this default when it
     * can be read.
     */
    public int downSampleFactor = 36;
    public int blurRadius = 25;

    public WallpaperState(Context context) {
        Handler mHandler;
        this.refreshRunnable = new androidx.core.app.WallpaperRefreshTask(this, 5);
        this.downSampleFactor = 36;
        this.canvas = new Canvas();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
        this.context = context;
        try {
            // Any failure keeps the default of 36.
            this.downSampleFactor = context.getResources().getInteger(R.integer.down_sample_factor);
        } catch (Throwable ignored) {
        }
        this.wallpaperManager = WallpaperManager.getInstance(context.getApplicationContext());
        // Keeps the radius within 3 to 25, the upper end being the intrinsic blur's maximum; the
        // starting value 25 stays 25.
        blurRadius = Math.max(3, Math.min(blurRadius, 25));

        try {
            // Creating a Handler throws on a thread without a Looper; the handler is then null.
            mHandler = new Handler();
        } catch (Exception e) {
            mHandler = null;
        }
        this.handler = mHandler;
    }

    /**
     * Each call replaces the shared context with the caller's, so later blurs and preference
     * lookups in new drawables use the most recent one.
     */
    public static WallpaperState getInstance(Context context) {
        if (instance == null) {
            instance = new WallpaperState(context);
        }

        WallpaperState manager = instance;
        manager.context = context;
        return manager;
    }

    /**
     * Returns null when the file "blur" under the private "image" directory is absent, cannot be
     * decoded, or reading throws.
     */
    public static Bitmap loadCachedBlur(Context ctx) {
        try {
            File file = new File(new ContextWrapper(ctx).getDir("image", Context.MODE_PRIVATE), "blur");
            if (file.exists()) {
                try (FileInputStream in = new FileInputStream(file)) {
                    return BitmapFactory.decodeStream(in);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null on any failure. With the default factor 36, a side shorter than 18 pixels
     * rounds to 0 and the scaling throws; for example, 1080 by 1920 blurs at 30 by 53 and is
     * scaled back to 1080 by 1920.
     */
    public final Bitmap blurBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int width = Math.round((float) w / (float) downSampleFactor);
        int height = Math.round((float) h / (float) downSampleFactor);

        RenderScript rs = null;
        try {
            Bitmap inputBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
            Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            rs = RenderScript.create(context);
            Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
            // The output allocation takes the input's type, so its size and format match the
            // downsampled bitmap.
            Allocation tmpOut = Allocation.createTyped(rs, tmpIn.getType());
            if (FeatureFlags.SUPPORTS_INTRINSIC_BLUR) {
                ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                theIntrinsic.setRadius(blurRadius);
                theIntrinsic.setInput(tmpIn);
                theIntrinsic.forEach(tmpOut);
                theIntrinsic.destroy();
            }

            tmpOut.copyTo(outputBitmap);
            tmpOut.destroy();
            tmpIn.destroy();

            // Filtering on upscale smooths the enlarged pixels.
            Bitmap resultScaled = Bitmap.createScaledBitmap(outputBitmap, w, h, true);
            return resultScaled;
        } catch (Throwable e) {
            return null;
        } finally {
            // Destroying the context also frees whatever allocations a failure left.
            if (rs != null) {
                rs.destroy();
            }
        }
    }

    /**
     * A live wallpaper counts only while no blurred bitmap exists; once one is set, drawables
     * treat the wallpaper as static.
     */
    public final boolean isLiveWallpaper() {
        return (wallpaperManager != null) &&
                (wallpaperManager.getWallpaperInfo() != null) &&
                blurredBitmap == null;
    }

    // runs directly when off the main thread, otherwise hands off to the background runner
    public final void refreshOffMainThread() {
        Thread current = Thread.currentThread();
        Thread mainThread = Looper.getMainLooper().getThread();
        androidx.core.app.WallpaperRefreshTask runner = refreshRunnable;
        // The same refreshRunnable instance is used for every call.
        if (current != mainThread) {
            runner.run();
        } else BackgroundTaskRunner.execute(runner);
    }

}
