package targeting2;

/**
 * Linear-scan index whose point and payload lists are created with the
 * given {@code expected} capacity (via {@link CapacityList}).
 */
public final class SizedLinearIndex extends LinearNeighborIndex {

  public SizedLinearIndex(DistanceFunction fn, int expected) {
    // The same capacity is used for both lists so they grow in step.
    super(fn, new CapacityList(expected), new CapacityList(expected));
  }

  @Override
  public final NeighborSet kNearest(Object point, int k) {
    // Same delegation as the base class; only final here.
    return RobotHelper.kNearest(this, point, k);
  }
}
