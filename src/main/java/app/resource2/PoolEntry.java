/*
 * Links a data object and a CacheKey in a singly linked node; spare nodes sit in a shared list,
 * which is guarded by locking on the list itself.
 */
package app.resource2;

import java.util.ArrayList;

public final class PoolEntry {
    public static final ArrayList pool = new ArrayList();
    public PoolEntry next;
    public Object data;
    public CacheKey listener;

    public PoolEntry(Object data, CacheKey listener) {
        this.data = data;
        this.listener = listener;
    }

    // Reuses a pooled entry when one is available.
    public static PoolEntry obtain(Object data, CacheKey listener) {
        ArrayList arrayList = pool;
        synchronized (arrayList) {
            int size = arrayList.size();
            if (size > 0) {
                // Taking from the end needs no shifting, and next is cleared so that a reused node
                // keeps no link from its earlier use.
                PoolEntry entry = (PoolEntry) arrayList.remove(size - 1);
                entry.data = data;
                entry.listener = listener;
                entry.next = null;
                return entry;
            }
        }
        return new PoolEntry(data, listener);
    }
}
