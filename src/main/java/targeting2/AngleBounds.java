package targeting2;

public final class AngleBounds implements Timed {
    public final long time;
    public final double minAngle;
    public final double maxAngle;
    private final Position from;
    private final Position to;

    /**
     * Min and max are ordered so that going from minAngle to maxAngle is the positive turn,
     * whichever point comes first.
     */
    public AngleBounds(Position from, Position to, Position origin, long time) {
        this.from = new Point(from);
        this.to = new Point(to);
        this.time = time;
        double A = Geometry.bearingTo(origin, from);
        double B = Geometry.bearingTo(origin, to);
        double AB = Geometry.normalizeAngle(B - A);
        if (AB > 0) {
            this.minAngle = A;
            this.maxAngle = B;
        } else {
            this.minAngle = B;
            this.maxAngle = A;
        }
    }

    @Override
    public final long getTime() {
        return this.time;
    }
}
