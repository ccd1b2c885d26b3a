package targeting2;

/**
 * Manhattan (L1, city-block) distance: the sum of the absolute
 * per-coordinate differences between two {@code double[]} points.
 *
 * <p>Dimension-agnostic: it reads the length of the left point.
 */
public final class ManhattanDistance implements DistanceFunction {

  public static final DistanceFunction INSTANCE = new ManhattanDistance();

  private ManhattanDistance() {
  }

  @Override
  public final double distance(Object left, Object right) {
    double[] target = (double[]) right;
    double[] a = (double[]) left;
    // The right point must be at least as long as the left, or indexing fails.
    int n = a.length;
    double sum = 0.0D;
    for (int i = 0; i < n; i++) {
      // Example: (1,2) against (4,0) gives 3 + 2 = 5.
      sum = sum + Math.abs(target[i] - a[i]);
    }
    return sum;
  }
}
