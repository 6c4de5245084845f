// Stands in for Glide's package-private ActiveResources.ResourceWeakReference.
package app.worker;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class QueuedReference extends WeakReference<Object> {
    public QueuedReference(Object referent, ReferenceQueue queue) {
        super(referent, queue);
    }
}
