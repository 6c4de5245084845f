/*
 * Downloads a zip through Request.client into a file, then unpacks every entry into the zip's own
 * folder. Request.init must have run first, because client is built only there. The zip file stays
 * on disk after unpacking, and copy moves the bytes both for the download and for each entry.
 */
package com.lib.request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Response;

/** Download helpers of the store. */
public final class PrefUtils {
    /**
     * Downloads a zip with the shared client to zipPath and unpacks it into the zip's folder.
     * Throws on a failed answer or any I/O error.
     */
    public static void downloadZip(String url, String zipPath) throws IOException {
        File zipFile = new File(zipPath);
        File dir = zipFile.getAbsoluteFile().getParentFile();
        // The result of mkdirs is not checked; a folder that cannot be made surfaces as a
        // FileNotFoundException from the FileOutputStream.
        dir.mkdirs();
        try (Response response = Request.client.newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("download failed: " + response.code() + " " + url);
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(zipFile)) {
                copy(in, out);
            }
        }
        // The trailing separator makes a sibling folder such as "files2" fail the prefix test
        // against "files".
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                // An entry must not leave the zip's folder.
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Entries may arrive without their own directory entries, so the parent folders
                // are made here.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    // On a ZipInputStream, read returns -1 at the end of the current entry, so
                    // copy writes one entry and leaves the stream open for getNextEntry.
                    copy(zip, out);
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
