/*
 * Wraps one value as a Glide Resource, either any object or a byte array, and each accessor
 * switches on kind to report size, class and value for that form; recycling releases nothing.
 */
package app.resource;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

public class ObjectResource implements Resource {
    // 0 wraps any object, 1 wraps a byte array
    public final int kind;
    public final Object value;

    @Override
    public final int getSize() {
        switch (kind) {
            // Non-array objects count as one unit whatever their real size.
            case 0: return 1;
            default:
                // A byte array reports its length, so a 4096-byte array has size 4096.
                return ((byte[]) value).length;
        }
    }

    @Override
    public final Class getResourceClass() {
        switch (kind) {
            case 0: return value.getClass();
            default:
                return byte[].class;
        }
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: return value;
            default:
                return (byte[]) value;
        }
    }

    @Override
    public final void recycle() {
    }

    public ObjectResource(Object object) {
        kind = 0;
        Preconditions.checkNotNull(object, "Argument must not be null");
        value = object;
    }

    public ObjectResource(byte[] value) {
        kind = 1;
        Preconditions.checkNotNull(value, "Argument must not be null");
        this.value = value;
    }
}
