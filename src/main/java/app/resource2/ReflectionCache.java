/*
 * Holds scratch collections that CacheRecycler reuses; recordMethod keeps, for each method name
 * and class key, the most derived declaring class seen so far.
 */
package app.resource2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public final class ReflectionCache {
    public final ArrayList pending = new ArrayList();
    public final HashMap classes = new HashMap();
    public final HashMap methodsByKey = new HashMap();
    public final StringBuilder keyBuilder = new StringBuilder(128);
    public Class declaringType;
    public boolean dirty;

    public ReflectionCache() {
    }

    public final boolean recordMethod(Method method, Class cls) {
        StringBuilder sb = this.keyBuilder;
        sb.setLength(0);
        sb.append(method.getName());
        sb.append('>');
        sb.append(cls.getName());
        // The key is the method name, then '>', then the class name, for example
        // onEvent>com.x.Event.
        String key = sb.toString();
        Class<?> declaringClass = method.getDeclaringClass();
        HashMap hashMap = this.methodsByKey;
        // Put first, then undo if needed: with Base recorded, a method from Derived returns true
        // and replaces it; with Derived recorded, a method from Base returns false and Derived is
        // restored.
        Class previousOwner = (Class) hashMap.put(key, declaringClass);
        // Keep the earlier entry unless the new declaring class is a subclass of it.
        if (previousOwner != null && !previousOwner.isAssignableFrom(declaringClass)) {
            hashMap.put(key, previousOwner);
            return false;
        }
        return true;
    }
}
