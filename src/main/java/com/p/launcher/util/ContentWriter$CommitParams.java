package com.p.launcher.util;

/** Selection of the rows a ContentWriter updates. */
public class ContentWriter$CommitParams {
    /**
     * Selection with ? placeholders, filled in order from selectionArgs.
     */
    final String where;
    final String[] selectionArgs;

    public ContentWriter$CommitParams(String where, String[] selectionArgs) {
        this.where = where;
        this.selectionArgs = selectionArgs;
    }
}
