/*
 * Opens the app-wide gallery.db at version 1 and creates its one table, chosen_photos, on first
 * open; onUpgrade does nothing. A single helper is shared through getInstance. It is built on the
 * application context, so the static field holds no activity.
 */
package com.welrovan.auto.wallpaper.gallery;

import android.content.Context;
import android.database.sqlite.*;

/** Chosen photos and folders of the gallery source. */
public final class GalleryDatabase extends SQLiteOpenHelper {
	private static GalleryDatabase instance;

	private GalleryDatabase(Context context) {
		super(context, "gallery.db", null, 1);
	}

	public static synchronized GalleryDatabase getInstance(Context context) {
		// synchronized with the null check means concurrent first calls still create only one
		// helper.
		if (instance == null) instance = new GalleryDatabase(context.getApplicationContext());
		return instance;
	}

	public ChosenPhotoDao chosenPhotoDao() {
		return new ChosenPhotoDao(this);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE chosen_photos (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT NOT NULL UNIQUE, is_tree INTEGER NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
