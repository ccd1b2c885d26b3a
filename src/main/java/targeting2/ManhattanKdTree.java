package targeting2;

/**
 * Manhattan (L1, city-block) distance over the {@link KdTreeIndex} kernel:
 * the sum of absolute per-coordinate differences.
 *
 * <p>The box distance clamps the query to each axis interval of the bounding
 * box, which keeps it a lower bound of the point distance of anything inside.
 */
public final class ManhattanKdTree extends KdTreeIndex {

  /**
   * Construct a Manhattan KD-tree index for points of the supplied
   * dimensionality.
   */
  public ManhattanKdTree(int dim) {
    super(dim);
  }

  @Override
  protected final double pointDistance(double[] coords, int offset,
                                       double[] query) {
    double sum = 0.0D;
    for (int i = 0; i < dimensions; i++) {
      double value = coords[offset + i];
      sum = sum + Math.abs(value - query[i]);
    }
    return sum;
  }

  @Override
  protected final double boxDistance(double[] box, int offset,
                                     double[] query) {
    double sum = 0.0D;
    // k walks the box's interleaved min and max pairs.
    for (int i = 0, k = offset; i < dimensions; i++, k += 2) {
      double lo = box[k];
      // The query is clamped to the box interval; inside the interval the axis adds 0.
      if (query[i] < lo) {
        sum = sum + Math.abs(lo - query[i]);
      }
      else {
        double hi = box[k + 1];
        // Example: interval [2,5] with query 7 adds 2; with query 1 it adds 1.
        if (query[i] > hi) {
          sum = sum + Math.abs(query[i] - hi);
        }
      }
    }
    return sum;
  }

  // Casts untyped points to double[] for the tree.
  @Override
  public final NeighborSet kNearest(Object needle, int k) {
    // The cast fails with ClassCastException for anything other than double[].
    return super.kNearest((double[]) needle, k);
  }

  @Override
  public final Cursor nearest(Object needle) {
    return super.nearest((double[]) needle);
  }

  @Override
  public final void add(Object point, Object datum) {
    super.addPoint((double[]) point, datum);
  }
}
