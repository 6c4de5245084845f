/*
 * Holds one favorite row in memory; the package name is taken from the component.
 */
package app.favorite;

import android.content.ComponentName;

/** One row of table favorite. */
public final class FavoriteEntry {
    public int id;
    public ComponentName component;
    public String packageName;
    public int count;
    /**
     * Stored as INTEGER columns; FavoriteStore writes lastAccess from System.currentTimeMillis().
     */
    public long installed;
    public long lastAccess;

    public FavoriteEntry(ComponentName component) {
        this.component = component;
        this.packageName = component.getPackageName();
    }
}
