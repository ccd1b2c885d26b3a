/*
 * Groups angles, a WaveStamp and a target; the array is stored as passed, not copied.
 */
package targeting2;

final class Sample {
    final double[] angles;
    final WaveStamp stats;
    final Unit target;

    Sample(double[] angles, WaveStamp stats, Unit target) {
        this.angles = angles;
        this.stats = stats;
        this.target = target;
    }
}
