package targeting2;

/**
 * A forward-only walk over weighted items: {@link #hasNext()} tells whether a current item
 * exists, {@link #current()} and {@link #weight()} read it, and {@link #advance()} moves on.
 */
public interface TripleIteratorCursor {
  boolean hasNext();

  /**
   * Valid only while hasNext() is true.
   */
  Object current();

  double weight();

  void advance();
}
