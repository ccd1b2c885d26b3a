package targeting2;

/**
 * One candidate destination for painting: its risk and simulated path.
 */
final class RiskNode {
    final Point path;
    double risk;
    final ObjectPool angles;

    RiskNode() {
        this.path = new Point();
        this.angles = ArrayUtil.createTracker(10);
    }
}
