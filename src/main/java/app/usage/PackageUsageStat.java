/*
 * Holds a launch count and total time per package, both mutable so callers can accumulate into an
 * existing record.
 */
package app.usage;

public final class PackageUsageStat {
    public int count;
    public long totalTime;
    public final String packageName;

    public PackageUsageStat(int count, long totalTime, String packageName) {
        this.count = count;
        this.totalTime = totalTime;
        this.packageName = packageName;
    }

    /** Hashing and equality both use packageName only. */
    @Override
    public final int hashCode() {
        return packageName.hashCode();
    }

    @Override
    public final boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // The cast assumes the argument is a PackageUsageStat; count and totalTime play no part in
        // the result.
        if (((PackageUsageStat) object).packageName.equals(packageName)) {
            return true;
        }
        return false;
    }
}
