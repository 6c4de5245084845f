// Stand-in for lifecycle-runtime-ktx's internal DispatchQueue (not callable from another module).
package androidx.lifecycle;

public final class DispatchQueue {
    /** Runs the queued runnable (the queue's dispatch lambda). */
    public static void a(DispatchQueue queue, Runnable runnable) {
        runnable.run();
    }
}
