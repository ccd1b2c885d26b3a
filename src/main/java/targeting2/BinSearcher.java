package targeting2;

/**
 * A point index: {@code double[]} points with any payload, searched by distance.
 */
public interface BinSearcher {
  int size();

  /**
   * The point is a double[]; the payload is what the searches return for it.
   */
  void add(Object point, Object payload);

  /** A cursor over every indexed point, in the index's own order. */
  Cursor nearest(Object point);

  /** At most k neighbours, with their distances as weights. */
  NeighborSet kNearest(Object point, int k);
}
