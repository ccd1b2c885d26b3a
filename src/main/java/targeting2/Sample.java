package targeting2;

/**
 * A set of angles with their stats and the robot they belong to.
 */
final class Sample {
    final double[] angles;
    final BinStats stats;
    final Robot target;

    Sample(double[] angles, BinStats stats, Robot target) {
        this.angles = angles;
        this.stats = stats;
        this.target = target;
    }
}
