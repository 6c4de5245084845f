/*
 * Handles only ACTION_NEXT, routing by the "source" pref, which defaults to "gallery". "featured"
 * starts FeaturedArtSource with "next", and "gallery" picks a random image on a new thread. Any
 * other value, "single" included, does nothing. Folder rows are expanded into their images, so
 * each image, not each row, has the same chance.
 */
package com.welrovan.auto.wallpaper.sources;

import android.content.*;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import com.welrovan.auto.wallpaper.featuredart.FeaturedArtSource;
import com.welrovan.auto.wallpaper.gallery.*;
import com.welrovan.auto.wallpaper.settings.Prefs;
import java.util.*;

/** Sends actions to the selected artwork source (pref "source": gallery, featured or single). */
public final class SourceManager {
	public static final int ACTION_NEXT = 1001;

	public static void sendAction(Context context, int action) {
		if (action != ACTION_NEXT) return;
		String source = Prefs.getPrefs(context).getString("source", "gallery");
		if ("featured".equals(source)) {
			context.startService(new Intent(context, FeaturedArtSource.class).setAction("next"));
		} else if ("gallery".equals(source)) {
			// The application context is handed to the thread so it does not hold the caller.
			Context app = context.getApplicationContext();
			new Thread(() -> nextFromGallery(app)).start();
		}
	}

	/** A random chosen photo (a chosen folder counts with its images) becomes the artwork. */
	static void nextFromGallery(Context context) {
		List<Uri> images = new ArrayList<>();
		for (ChosenPhotoDao.Photo p : GalleryDatabase.getInstance(context).chosenPhotoDao().getAll()) {
			if (!p.tree) {
				images.add(p.uri);
				continue;
			}
			// Lists only the direct children of the tree's root document; subfolders are not
			// walked.
			Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(p.uri, DocumentsContract.getTreeDocumentId(p.uri));
			try (Cursor c = context.getContentResolver().query(children, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID,
					DocumentsContract.Document.COLUMN_MIME_TYPE}, null, null, null)) {
				// The query can return null, which ends the loop at once.
				while (c != null && c.moveToNext()) {
					// Only MIME types beginning with "image/" count; folders and other files are
					// skipped.
					if (c.getString(1) != null && c.getString(1).startsWith("image/")) {
						images.add(DocumentsContract.buildDocumentUriUsingTree(p.uri, c.getString(0)));
					}
				}
			} catch (Exception ignored) {
			}
		}
		// With no images, the current artwork stays.
		if (images.isEmpty()) return;
		// For example, one photo row plus a folder holding three images gives four candidates,
		// each picked with chance 1/4.
		Uri uri = images.get(new Random().nextInt(images.size()));
		// The title is the Uri's last path segment.
		Prefs.setArtwork(context, uri, uri.getLastPathSegment());
	}
}
