/*
 * Wall-clock time in milliseconds since the epoch, from System.currentTimeMillis.
 */
package app.time;

public final class TimeUtils {

    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
