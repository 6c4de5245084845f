package app.packages;

/** Cached package state; each package broadcast marks it stale. */
public final class PackageState {
    public static int changeCount;

    /**
     * Synchronized so concurrent broadcasts never lose an increment.
     */
    public static synchronized void refresh() {
        changeCount++;
    }
}
