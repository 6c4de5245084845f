/*
 * Keeps up to four ReflectionCache instances for reuse: obtain hands out a pooled one or a new
 * one, and recycle empties a cache and returns it to the pool, with both locking on the pool
 * array.
 */
package app.resource2;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;

public final class CacheRecycler {
    public static final ConcurrentHashMap registry = new ConcurrentHashMap();
    public static final ReflectionCache[] pool = new ReflectionCache[4];

    // Returns the collected entries, clears the cache and puts it back into a free pool slot.
    public static ArrayList recycle(ReflectionCache reflectionCache) {
        // The copy is taken before clearing, since the returned list must outlive the clear below.
        ArrayList arrayList = new ArrayList(reflectionCache.pending);
        reflectionCache.pending.clear();
        reflectionCache.classes.clear();
        reflectionCache.methodsByKey.clear();
        reflectionCache.keyBuilder.setLength(0);
        reflectionCache.declaringType = null;
        reflectionCache.dirty = false;
        synchronized (pool) {
            // When all four slots are taken, the emptied cache is not stored and is left for the
            // garbage collector.
            for (int i = 0; i < 4; i++) {
                ReflectionCache[] reflectionCacheArr = pool;
                if (reflectionCacheArr[i] == null) {
                    reflectionCacheArr[i] = reflectionCache;
                    break;
                }
            }
        }
        return arrayList;
    }

    public static ReflectionCache obtain() {
        synchronized (pool) {
            for (int i = 0; i < 4; i++) {
                ReflectionCache[] reflectionCacheArr = pool;
                ReflectionCache reflectionCache = reflectionCacheArr[i];
                if (reflectionCache != null) {
                    reflectionCacheArr[i] = null;
                    return reflectionCache;
                }
            }
        }
        // Built outside the lock, and only when every slot was empty.
        return new ReflectionCache();
    }
}
