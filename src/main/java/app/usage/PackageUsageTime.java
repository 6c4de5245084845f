/*
 * Immutable pairing of a package name with one time value.
 */
package app.usage;

public final class PackageUsageTime {
    public final String packageName;
    public final long time;

    public PackageUsageTime(String packageName, long time) {
        this.packageName = packageName;
        this.time = time;
    }
}
