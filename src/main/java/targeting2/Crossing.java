package targeting2;

/**
 * An edge of one reachable point's angular interval in findBestGuessFactor: the angle, a signed
 * weight (positive opens the interval, negative closes it) and the enemy slot it belongs to.
 */
public final class Crossing implements Comparable<Crossing> {
    final double position;
    final double weight;
    final int index;

    Crossing(double position, double weight, int index) {
        this.position = position;
        this.weight = weight;
        this.index = index;
    }

    @Override
    public int compareTo(Crossing o) {
        // Orders by angle only, so crossings at equal angles compare equal whatever their weight
        // or slot.
        return Double.compare(position, o.position);
    }
}
