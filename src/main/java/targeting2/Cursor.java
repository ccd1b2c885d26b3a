package targeting2;

/**
 * A forward-only position over search results. {@link #hasNext()} means a current element
 * exists; its payload is {@link #value()} and its distance (or stored weight) is
 * {@link #distance()}. The order depends on the source.
 */
public interface Cursor extends TripleIteratorCursor {
  Object value();

  double distance();

  @Override
  default Object current() {
    // Maps the payload to current and the distance to weight for the generic triple cursor.
    return value();
  }

  @Override
  default double weight() {
    return distance();
  }
}
