package targeting2;

/**
 * A metric between two {@code double[]} points.
 */
public interface DistanceFunction {
  /**
   * Both arguments are double[] points, passed as Object.
   */
  double distance(Object left, Object right);
}
