// Stand-in for Kotlin's internal DebugMetadata cache: the three reflected methods that read a
// continuation's debug data (null when not available).
package common;

import java.lang.reflect.Method;

public final class CachedValues {
    public final Method getModuleMethod, getDescriptorMethod, nameMethod;

    public CachedValues(Method getModuleMethod, Method getDescriptorMethod, Method nameMethod) {
        this.getModuleMethod = getModuleMethod;
        this.getDescriptorMethod = getDescriptorMethod;
        this.nameMethod = nameMethod;
    }
}
