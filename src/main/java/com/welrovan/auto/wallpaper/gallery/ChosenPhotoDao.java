/*
 * Reads and writes the chosen_photos rows of GalleryDatabase, each a Uri string with a tree flag.
 * deletePhotos gives back the read permissions kept on those Uris. Instances come from
 * GalleryDatabase.chosenPhotoDao, and each call opens the database for reading or writing itself.
 */
package com.welrovan.auto.wallpaper.gallery;

import android.content.*;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import java.util.*;

/** Rows of chosen_photos: a photo Uri or a folder (tree) Uri. */
public final class ChosenPhotoDao {
	public static final class Photo {
		public final Uri uri;
		public final boolean tree;

		Photo(Uri uri, boolean tree) {
			this.uri = uri;
			this.tree = tree;
		}
	}

	private final GalleryDatabase db;

	ChosenPhotoDao(GalleryDatabase db) {
		this.db = db;
	}

	public List<Photo> getAll() {
		List<Photo> list = new ArrayList<>();
		// Sorting by _id returns rows in insertion order. is_tree is stored as 0 or 1 and read
		// back with != 0.
		try (Cursor c = db.getReadableDatabase().query("chosen_photos", new String[]{"uri", "is_tree"}, null, null, null, null, "_id")) {
			while (c.moveToNext()) list.add(new Photo(Uri.parse(c.getString(0)), c.getInt(1) != 0));
		}
		return list;
	}

	public void insert(Uri uri, boolean tree) {
		ContentValues v = new ContentValues();
		v.put("uri", uri.toString());
		v.put("is_tree", tree ? 1 : 0);
		// uri is UNIQUE, so CONFLICT_IGNORE drops a repeated Uri and keeps the first row along
		// with its tree flag.
		db.getWritableDatabase().insertWithOnConflict("chosen_photos", null, v, SQLiteDatabase.CONFLICT_IGNORE);
	}

	public void deleteAll() {
		db.getWritableDatabase().delete("chosen_photos", null, null);
	}

	/** Gives back the read permission kept for each row. */
	public static void deletePhotos(Context context, List photos) {
		// photos is a raw List, and each element is cast to Photo, so any other element type
		// throws ClassCastException. A SecurityException for one Uri is swallowed so the loop
		// still reaches the rest.
		for (Object o : photos) {
			try {
				context.getContentResolver().releasePersistableUriPermission(((Photo) o).uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
			} catch (SecurityException ignored) {
			}
		}
	}
}
