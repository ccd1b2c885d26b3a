package targeting2;

// Visits indexed points nearest-first, descending into further nodes only
// when the nearest queued node could hold a closer point. Owns the live
// traversal state.
final class KdCursor implements Cursor {

  private BranchQueue branches;
  private NearestHeap candidates;
  private double[] query;
  private KdTreeIndex tree;

  KdCursor(KdTreeIndex tree, BranchQueue branches,
           NearestHeap candidates, double[] query) {
    this.tree = tree;
    this.branches = branches;
    this.candidates = candidates;
    this.query = query;
    settle();
  }

  // Descends into queued nodes until the best candidate is no farther than
  // the nearest unvisited node.
  private void settle() {
    while (!branches.isEmpty()
           && (candidates.isEmpty()
               || candidates.distance() > branches.topDistance())) {
      KdNode node = (KdNode) tree.nodes.get(branches.topIndex());
      branches.pop();
      // Descending queues siblings without pruning, because a cursor can go on to visit every
      // point.
      while (!node.hasPoints()) {
        node = tree.descend(node, query, branches);
      }
      tree.collectCandidates(candidates, node, query);
    }
  }

  @Override
  public final boolean hasNext() {
    return !candidates.isEmpty();
  }

  @Override
  public final Object value() {
    return candidates.value();
  }

  @Override
  public final double distance() {
    return candidates.distance();
  }

  @Override
  public final void advance() {
    // After each pop, settle makes sure the next candidate is no farther than any queued box.
    candidates.advance();
    settle();
  }
}
