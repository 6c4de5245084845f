package com.p.launcher.util;

import android.content.ContentValues;
import android.content.Context;

import com.p.launcher.LauncherSettings$Favorites;

/** Collects column values and writes them to the favorites rows its params select. */
public class ContentWriter {
    private final ContentValues mValues = new ContentValues();
    private final Context mContext;
    private final ContentWriter$CommitParams mCommitParams;

    public ContentWriter(Context context, ContentWriter$CommitParams commitParams) {
        mContext = context;
        mCommitParams = commitParams;
    }

    public ContentWriter put(String key, int value) {
        // A later put with the same key replaces the value.
        mValues.put(key, value);
        return this;
    }

    /** Returns the number of rows updated. */
    public int commit() {
        // All values go in one update and stay after commit, so committing again writes them
        // again. Returns 0 when no row matches.
        return mContext.getContentResolver().update(LauncherSettings$Favorites.CONTENT_URI, mValues,
                mCommitParams.where, mCommitParams.selectionArgs);
    }
}
