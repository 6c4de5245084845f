/*
 * Identifies a subject paired with a HandlerMethod for use as a hash key; alive starts true and is
 * volatile, so a change made on one thread is seen by others.
 */
package app.resource2;

public final class CacheKey {
    public final Object subject;
    public final HandlerMethod provider;
    public volatile boolean alive;

    public CacheKey(Object obj, HandlerMethod handlerMethod) {
        this.subject = obj;
        this.provider = handlerMethod;
        this.alive = true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof CacheKey) {
            CacheKey cacheKey = (CacheKey) obj;
            // Subjects match by identity, not by equals.
            return this.subject == cacheKey.subject && this.provider.equals(cacheKey.provider);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.subject.hashCode();
        return this.provider.signature.hashCode() + hashCode;
    }
}
