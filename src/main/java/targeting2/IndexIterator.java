package targeting2;

/**
 * Visits indices in ascending order; remove() takes the last one returned out of its set.
 */
public interface IndexIterator extends IntIterator {

    /**
     * Call it only after nextInt, because it removes the index just returned.
     */
    void remove();
}
