/*
 * Pairs an angle with a signed weight and orders by angle, for the gun's sweep that finds the peak
 * guess factor.
 */
package targeting2;

public final class AnglePoint implements Timed,
        Comparable {
    final double angle;
    final double weight;

    AnglePoint(double theta, double weight) {
        this.angle = theta;
        this.weight = weight;
    }

    @Override
    public int compareTo(Object o) {
        return Double.compare(angle, ((AnglePoint) o).angle);
    }

}
