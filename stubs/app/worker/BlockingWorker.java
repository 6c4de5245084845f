// Stands in for Glide's package-private ActiveResources (its reference-queue cleanup).
package app.worker;

import java.lang.ref.ReferenceQueue;

public abstract class BlockingWorker {
    public final ReferenceQueue referenceQueue = new ReferenceQueue();

    public abstract void cleanup(QueuedReference reference);
}
