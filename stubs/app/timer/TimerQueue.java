// Stands in for OkHttp's internal task queue that the cleanup loop drives.
package app.timer;

public interface TimerQueue {
    /** Runs the due tasks; returns nanoseconds until the next one, 0 to run again, -1 when done. */
    long runDueTasks(long nowNanos);
}
