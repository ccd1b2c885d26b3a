package targeting2;

/**
 * A min-priority queue of unvisited KD-node ids keyed by the lower bound of their box distance.
 */
interface BranchQueue {
  void enqueue(int nodeId, double boxDistance);

  boolean isEmpty();

  /** The id of the nearest queued box. */
  int topIndex();

  /** The distance of the nearest queued box. */
  double topDistance();

  /**
   * Removes the entry that topIndex and topDistance report.
   */
  void pop();
}
