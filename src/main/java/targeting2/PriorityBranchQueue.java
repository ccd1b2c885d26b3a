/*
 * Keeps node ids in a DistanceHeap keyed by box distance; topIndex and topDistance read the same
 * top entry, and pop removes it.
 */
package targeting2;

/**
 * Unbounded {@link BranchQueue} kept in a {@link DistanceHeap}, nearest box first.
 */
final class PriorityBranchQueue implements BranchQueue {

  private final DistanceHeap queue = new DistanceHeap();

  @Override
  public final void enqueue(int nodeId, double boxDistance) {
    queue.add(nodeId, boxDistance);
  }

  @Override
  public final boolean isEmpty() {
    return queue.isEmpty();
  }

  @Override
  public final int topIndex() {
    // The id was boxed to an Integer on enqueue, so this unboxes it back.
    return (Integer) queue.value();
  }

  @Override
  public final double topDistance() {
    return queue.distance();
  }

  @Override
  public final void pop() {
    queue.advance();
  }
}
