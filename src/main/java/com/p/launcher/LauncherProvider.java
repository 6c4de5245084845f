/*
 * Exposes the favorites SQLite table through a ContentProvider. Query, insert, update and delete
 * all act on that one table, and a URI with an id segment limits the operation to that row in
 * place of the caller's selection. The database is created with its full schema on first open.
 */
package com.p.launcher;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/** Serves the favorites table at favorites and favorites/<id>. */
public class LauncherProvider extends ContentProvider {
    private SQLiteOpenHelper mOpenHelper;

    @Override
    public boolean onCreate() {
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    // favorites/<id> addresses one row
    private static String where(Uri uri, String selection) {
        // favorites has one path segment and favorites/42 has two; the second becomes "_id=42",
        // and the selection passed in is ignored.
        return uri.getPathSegments().size() > 1 ? "_id=" + ContentUris.parseId(uri) : selection;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return mOpenHelper.getReadableDatabase().query(LauncherSettings$Favorites.TABLE_NAME, projection,
                where(uri, selection), args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mOpenHelper.getWritableDatabase().insert(LauncherSettings$Favorites.TABLE_NAME, null, values);
        // SQLiteDatabase.insert returns -1 on failure, so a failed insert yields null rather than
        // a row URI.
        return id < 0 ? null : LauncherSettings$Favorites.getContentUri(id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return mOpenHelper.getWritableDatabase().delete(LauncherSettings$Favorites.TABLE_NAME, where(uri, selection), args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return mOpenHelper.getWritableDatabase().update(LauncherSettings$Favorites.TABLE_NAME, values,
                where(uri, selection), args);
    }

    static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, "launcher.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // appWidgetId defaults to -1, which the loader reads as a shortcut that was never
            // edited.
            db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT,"
                    + " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER,"
                    + " spanY INTEGER, itemType INTEGER, appWidgetId INTEGER NOT NULL DEFAULT -1,"
                    + " appWidgetProvider TEXT, icon BLOB, restored INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
