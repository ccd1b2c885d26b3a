/*
 * Brute-force nearest-neighbor index over two parallel lists, points and payloads, measuring each
 * stored point with the supplied DistanceFunction.
 */
package targeting2;

import java.util.List;

public abstract class LinearNeighborIndex implements BinSearcher {

  private final List values;
  private final List payloads;
  private final DistanceFunction distance;

  protected LinearNeighborIndex(DistanceFunction distance, List values, List payloads) {
    this.distance = distance;
    this.values = values;
    this.payloads = payloads;
  }

  @Override
  public final int size() {
    return values.size();
  }

  @Override
  public final void add(Object point, Object payload) {
    // Both lists grow together, so index i names the same entry in each, which nearest() relies
    // on.
    values.add(point);
    payloads.add(payload);
  }

  @Override
  public final Cursor nearest(Object point) {
    int n = values.size();
    double[] dist = new double[n];
    // Every stored point is measured on each query, and dist[i] matches values.get(i) and
    // payloads.get(i).
    for (int i = 0; i < n; i++) {
      dist[i] = distance.distance(values.get(i), point);
    }
    int[] idx = RobotHelper.identity(n);
    // Distances are sorted ascending, so the cursor yields the nearest point first.
    IntComparator cmp = (a, b) -> Double.compare(dist[a], dist[b]);
    SortedIndexCursor sorted = new SortedIndexCursor(idx, cmp);
    // The cursor reads payloads and dist by the sorted index, so each payload is reported with its
    // own distance.
    return new DistanceCursor(sorted, payloads, dist);
  }

  @Override
  public NeighborSet kNearest(Object point, int k) {
    return RobotHelper.kNearest(this, point, k);
  }
}
