/*
 * Reuses objects across resets: pool keeps every object ever made, and size counts those handed
 * out since the last reset.
 */
package targeting2;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A {@link ObjectPool} whose new objects come from the given supplier.
 */
public final class PooledObjectPool<T> implements ObjectPool<T> {
    private final ArrayList<T> pool;
    private final ObjectSupplier factory;
    private int size;

    public PooledObjectPool(int initialCapacity, ObjectSupplier factory) {
        this.pool = new ArrayList<>(initialCapacity);
        this.factory = factory;
    }

    @Override
    public final void reset() {
        size = 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final T acquire() {
        // The supplier is called only when every pooled object is in use; with three pooled after
        // a reset, only the fourth acquire creates one.
        if (size == pool.size()) {
            pool.add((T) factory.get());
        }
        return pool.get(size++);
    }

    @Override
    public final boolean isEmpty() {
        return size == 0;
    }

    @Override
    public final Iterator<T> iterator() {
        // This iterates over a view of the first size objects, so objects from before the reset
        // are not visited.
        return pool.subList(0, size).iterator();
    }
}
