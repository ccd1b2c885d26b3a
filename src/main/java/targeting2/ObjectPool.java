package targeting2;

/**
 * A reusable pool of objects kept in the order they were handed out. Iteration visits only the
 * objects acquired since the last reset.
 */
public interface ObjectPool<T> extends Iterable<T> {
    /**
     * Rewinds to empty; the pooled objects are kept for reuse.
     */
    void reset();

    /**
     * Returns the next pooled object, creating one when the pool is used up.
     */
    T acquire();

    boolean isEmpty();
}
