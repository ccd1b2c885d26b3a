package targeting2;

/**
 * A priority queue of payloads keyed by distance. Which entry is on top depends on the
 * implementation; the top is read only when the heap is not empty.
 */
public interface NearestHeap {
  void add(Object value, double key);

  /**
   * value, distance and advance need this to be above zero.
   */
  int size();

  boolean isEmpty();

  /** The payload on top. */
  Object value();

  /** The key on top. */
  double distance();

  /** Removes the top entry. */
  void advance();
}
