/*
 * Receives a loaded image and writes it to a file as a PNG. When the launcher's icon cache exists,
 * the bitmap is first passed through Utilities.createIconBitmap; if that throws or returns null,
 * the raw bitmap is saved instead. Drawables that are not BitmapDrawables are ignored, and
 * clearing the load does nothing.
 */
package app.handlers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.util.StreamUtils;
import app.target.ImageTarget;

import com.p.launcher.IconCache;
import com.p.launcher.Launcher;
import com.p.launcher.LauncherAppState;
import com.p.launcher.Utilities;

import java.io.File;
import java.io.FileOutputStream;

public final class IconSaveTarget extends ImageTarget {
    public final Context context;
    public final File file;

    public IconSaveTarget(Launcher launcher, File file) {
        super(0);
        this.context = launcher;
        this.file = file;
    }

    @Override
    public final void onResourceReady(Object obj) {
        Bitmap createIconBitmap;
        Drawable drawable = (Drawable) obj;
        File file = this.file;
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            Context context = this.context;
            IconCache iconCache = LauncherAppState.getInstance(context).getIconCache();
            FileOutputStream fileOutputStream = null;
            // A null icon cache skips the conversion rather than failing, and the original bitmap
            // is used.
            if (iconCache != null) {
                try {
                    createIconBitmap = Utilities.createIconBitmap(context, new BitmapDrawable(bitmap));
                } catch (Exception unused) {
                    createIconBitmap = null;
                }
            } else {
                createIconBitmap = null;
            }
            if (createIconBitmap != null) {
                bitmap = createIconBitmap;
            }
            if (bitmap != null) {
                try {
                    // Missing parent folders are created first, so a file in a new directory can
                    // still be written.
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    fileOutputStream = new FileOutputStream(file);
                    // The quality value 100 has no effect on the result, because PNG is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception e) {
                    // a failed save only leaves the icon file unwritten
                } finally {
                    // Closing again here releases the stream even when compress or flush threw
                    // before the close in the try block ran.
                    try {
                        StreamUtils.closeQuietly(fileOutputStream);
                    } catch (Exception e2) {
                    }
                }
            }
        }
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }
}
