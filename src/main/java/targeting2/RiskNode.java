/*
 * One candidate from the last plan: its destination, its normalized risk and a pooled copy of its
 * simulated track.
 */
package targeting2;

final class RiskNode {
    final Point destination;
    double risk;
    final ObjectPool path;

    RiskNode() {
        this.destination = new Point();
        this.path = ArrayUtil.createTracker(10);
    }
}
