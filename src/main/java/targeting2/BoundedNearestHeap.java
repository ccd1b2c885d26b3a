package targeting2;

import java.util.List;

/**
 * Keeps the k entries with the smallest keys seen so far. The top is the largest kept key,
 * the pruning distance of a k-nearest search, so entries leave farthest first.
 */
final class BoundedNearestHeap implements NearestHeap {

  // A min-heap on negated keys puts the largest key on top.
  private final DistanceHeap heap = new DistanceHeap();
  private final int k;

  /**
   * Seeds the first distances.length payloads; the list is only read, never kept.
   */
  BoundedNearestHeap(List payloads, double[] distances, int k) {
    // k is set before seeding because add compares the size against it.
    this.k = k;
    for (int i = 0; i < distances.length; i++) {
      // Seeds go through the bounded add, so more than k seeds keep only the k nearest.
      add(payloads.get(i), distances[i]);
    }
  }

  @Override
  public final void add(Object value, double key) {
    // Until k entries are held every key is kept. After that a key equal to the farthest is
    // dropped, since only a strictly smaller one replaces it.
    if (heap.size() < k) {
      // Negated keys make the min-heap's top the largest distance.
      heap.add(value, -key);
    }
    else if (key < distance()) {
      // A full heap swaps its farthest entry for a nearer one and drops anything else.
      heap.advance();
      heap.add(value, -key);
    }
  }

  @Override
  public final int size() {
    return heap.size();
  }

  @Override
  public final boolean isEmpty() {
    return RobotHelper.isEmpty(this);
  }

  @Override
  public final Object value() {
    return heap.value();
  }

  /**
   * The largest kept key. A heap for k = 0 never holds an entry and reads 0 here, so a search
   * for no neighbours stops at once.
   */
  @Override
  public final double distance() {
    return -heap.distance();
  }

  @Override
  public final void advance() {
    heap.advance();
  }
}
