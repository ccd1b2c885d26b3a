package targeting2;

/**
 * Iterates over primitive ints.
 */
public interface IntIterator {

    boolean hasNext();

    int nextInt();
}
