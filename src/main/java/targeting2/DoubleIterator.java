package targeting2;

/**
 * Walks a sequence of primitive doubles.
 */
public interface DoubleIterator {
    /**
     * True while another value remains for nextDouble.
     */
    boolean hasNext();

    double nextDouble();
}
