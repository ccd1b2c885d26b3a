package targeting2;

/**
 * A {@code Geometry} is bound to the {@link FireInfo} it was created for and
 * reports whether a {@link MotionSnapshot} snapshot collides with it.
 */
public interface Geometry {

    /**
     * Source firing record.
     *
     * @return the bound {@link FireInfo}
     */
    FireInfo event();

    /**
     * Returns true if {@code wave} collides with this {@code Geometry}.
     *
     * @param wave the wave to test
     * @return {@code true} for a collision
     */
    boolean collidesWith(MotionSnapshot wave);

    // =====================================================================
    // Math helpers callers reach through this name; they hand on to GeometryUtil.
    // Angles are Robocode's: radians, clockwise from north.
    // =====================================================================

    /** Turns a flank by 60 degrees. */
    Direction SIXTY_DEGREES = GeometryUtil.sixtyDegrees;
    /** Turns a point by a right angle. */
    Direction RIGHT_ANGLE = GeometryUtil.ninetyDegrees;

    static double absoluteBearing(Position a, Position b) { return GeometryUtil.bearing(a, b); }
    static double bearingTo(Position a, Position b) { return GeometryUtil.bearing(a, b); }
    static double blend(double a, double b, double t) { return GeometryUtil.lerp(a, b, t); }
    static double clamp(double lo, double v, double hi) { return GeometryUtil.clamp(v, lo, hi); }
    static double distance(Position a, Position b) { return GeometryUtil.distance(a, b); }
    static double distanceSq(Position a, Position b) { return GeometryUtil.squaredDistance(a, b); }
    static double distanceSq(Position p, double x, double y) { return GeometryUtil.squaredDistanceTo(p, x, y); }
    static double distanceSquared(Position a, Position b) { return GeometryUtil.squaredDistance(a, b); }
    static int indexOfMin(double... vals) { return GeometryUtil.indexOfMin(vals); }
    static double min(double a, double b) { return GeometryUtil.min(a, b); }
    static double normalAngle(double angle) { return GeometryUtil.normalRelativeAngle(angle); }
    static double normalRelativeAngle(double angle) { return GeometryUtil.normalRelativeAngle(angle); }
    static double normalizeAngle(double angle) { return GeometryUtil.normalRelativeAngle(angle); }
    static void normalizeWeights(double[] arr) { GeometryUtil.normalizeByMedianGap(arr); }
    static Point polarPoint(Position origin, double angle, double length) { return GeometryUtil.polarOffset(origin, angle, length); }
    static Point project(Position origin, double angle, double length) { return GeometryUtil.polarOffset(origin, angle, length); }
    static void scale(double[] arr, double by) { GeometryUtil.scaleAll(arr, by); }
    static int sign(double x) { return GeometryUtil.sign(x); }
    static double square(double d) { return GeometryUtil.square(d); }
    static long toTicks(double d) { return GeometryUtil.ceilToLong(d); }

    /**
     * Cross product of the vectors from {@code vertex} to {@code a} and to {@code b}, over the
     * product of their lengths: the sine of the angle between them.
     */
    static double crossProduct(Position a, Position vertex, Position b) {
        return GeometryUtil.sinAngle(a.x(), a.y(), vertex.x(), vertex.y(), b.x(), b.y());
    }

    /** Maps any value into (-1, 1), keeping its sign. */
    static double squash(double x) {
        return Math.tanh(x);
    }
}
