package targeting2;

/**
 * Walks a permutation of indices; isDone() turns true after the last one.
 */
public interface IndexCursor {

    /**
     * Check this before index(); after the last index there is no current one.
     */
    boolean isDone();

    /**
     * The current original index.
     */
    int index();

    void advance();

    int size();
}
