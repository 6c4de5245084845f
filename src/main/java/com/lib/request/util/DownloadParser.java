/*
 * Streams a response body into a file, making its folder first, then runs each Runnable in the
 * callbacks list in order on the calling thread.
 */
package com.lib.request.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.ResponseBody;

/** Writes a downloaded body to a file, then runs the callbacks waiting for it. */
public final class DownloadParser {
    public static void writeResponse(File file, ResponseBody body, ArrayList<?> callbacks) throws IOException {
        // A null body writes nothing but still runs the callbacks.
        if (body != null) {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        }
        // Elements that are not Runnable are skipped; if writing threw, this point is never
        // reached and no callback runs.
        if (callbacks != null) {
            for (Object callback : callbacks) {
                if (callback instanceof Runnable) {
                    ((Runnable) callback).run();
                }
            }
        }
    }
}
