/*
 * Holds one shared CachedValues built from three nulls, plus a mutable static slot.
 */
package app.coroutines;

import common.CachedValues;

public abstract class EmptyValues {

    public static final CachedValues EMPTY = new CachedValues(null, null, null);

    public static CachedValues cached;

}
