/*
 * Holds the bearings from an origin to two positions, ordered so that minAngle turns the positive
 * way to maxAngle, with the time they were taken and copies of both positions.
 */
package targeting2;

public final class AngleBounds implements Timed {
    public final long time;
    public final double minAngle;
    public final double maxAngle;
    private final Position from;
    private final Position to;

    public AngleBounds(Position from, Position to, Position origin, long time) {
        this.from = new Point(from);
        this.to = new Point(to);
        this.time = time;
        double fromBearing = Geometry.bearingTo(origin, from);
        double toBearing = Geometry.bearingTo(origin, to);
        // A positive normalized turn from fromBearing to toBearing keeps that order; a zero or
        // negative turn swaps the two bearings.
        double turn = Geometry.normalizeAngle(toBearing - fromBearing);
        if (turn > 0) {
            this.minAngle = fromBearing;
            this.maxAngle = toBearing;
        } else {
            this.minAngle = toBearing;
            this.maxAngle = fromBearing;
        }
    }

    @Override
    public final long getTime() {
        return this.time;
    }
}
