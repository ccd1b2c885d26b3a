package targeting2;

/**
 * Precise intersection of one wave with a robot: over the tests in which the wave band overlaps
 * the robot's 36 x 36 square, it keeps the points of the overlap with the least and the greatest
 * bearing from the wave origin, and reports the wave once the band has passed the whole square.
 */
public final class WaveOverlap {
    /** Corner offsets of the robot square, in order round it. */
    private static final double[] CORNER_X = {-18, 18, 18, -18};
    private static final double[] CORNER_Y = {-18, -18, 18, 18};

    private final Position origin;
    private final Point lower = new Point();
    private final Point upper = new Point();
    /** Bearing the extremes are measured against, taken at the first overlap. */
    private double reference = Double.NaN;
    /**
     * Infinite starts let the first point taken set both extremes.
     */
    private double lowerAngle = Double.POSITIVE_INFINITY;
    private double upperAngle = Double.NEGATIVE_INFINITY;
    /**
     * True once the wave has passed the robot: the extremes are final, and it met the robot at
     * {@link #anchor}.
     */
    public boolean flipped;
    /** The robot's position at the first overlap; null before it. */
    public Position anchor;

    public WaveOverlap(Position origin) {
        this.origin = origin;
    }

    /**
     * Whether the wave has passed the robot: the band between the two radii around the origin
     * lies beyond every corner of the square centred on {@code position}, after it overlapped the
     * square in earlier tests. While it overlaps, the extremes are widened to take in the overlap.
     */
    public boolean covers(Position position, double outerRadius, double innerRadius) {
        boolean hit = false;
        // Once the inner radius exceeds the farthest corner, the whole square is behind the band.
        double farthest = 0;
        for (int i = 0; i < 4; i++) {
            double ax = position.x() + CORNER_X[i];
            double ay = position.y() + CORNER_Y[i];
            // Edge from corner i to the next; (i + 1) % 4 closes the square back to corner 0.
            double dx = CORNER_X[(i + 1) % 4] - CORNER_X[i];
            double dy = CORNER_Y[(i + 1) % 4] - CORNER_Y[i];
            double d = GeometryUtil.distanceTo(origin, ax, ay);
            farthest = Math.max(farthest, d);
            // A corner inside the band counts as overlap.
            if (d >= innerRadius && d <= outerRadius) {
                take(position, ax, ay);
                hit = true;
            }
            // Both radii are tested because the band may cross an edge with no corner inside it.
            hit |= takeCrossings(position, ax, ay, dx, dy, innerRadius);
            hit |= takeCrossings(position, ax, ay, dx, dy, outerRadius);
        }
        // Set only at the first test with any overlap.
        if (hit && anchor == null) {
            anchor = new Point(position);
        }
        // Needs an overlap in this or an earlier test, so a wave that missed the square never
        // reports passing.
        flipped = anchor != null && innerRadius > farthest;
        return flipped;
    }

    /** The overlap point with the least bearing from the origin so far. */
    public Position lowerPoint() {
        // The same object each call; later tests may move it.
        return lower;
    }

    /** The overlap point with the greatest bearing from the origin so far. */
    public Position upperPoint() {
        return upper;
    }

    /** Takes the points where the edge from (ax, ay) along (dx, dy) meets the circle of radius. */
    private boolean takeCrossings(Position position, double ax, double ay, double dx, double dy, double radius) {
        // Solves |f + t d|² = r² as a t² + 2b t + c = 0, so t = (-b ± √(b² - a c)) / a.
        double fx = ax - origin.x();
        double fy = ay - origin.y();
        // Every edge is 36 long, so a is always 1296.
        double a = dx * dx + dy * dy;
        double b = fx * dx + fy * dy;
        // NaN when the edge's line misses the circle, and then no t passes the range test.
        double root = Math.sqrt(b * b - a * (fx * fx + fy * fy - radius * radius));
        boolean hit = false;
        // A tangent edge gives root 0, and the same point is taken twice.
        for (int sign = -1; sign <= 1; sign += 2) {
            double t = (-b + sign * root) / a;
            // Only t from 0 to 1 lies on the edge itself rather than its extension.
            if (t >= 0 && t <= 1) {
                take(position, ax + t * dx, ay + t * dy);
                hit = true;
            }
        }
        return hit;
    }

    private void take(Position position, double x, double y) {
        if (Double.isNaN(reference)) {
            // Measured against one fixed bearing, so extremes from different tests compare.
            reference = GeometryUtil.bearing(origin, position);
        }
        double angle = RobotHelper.normalizeRelative(GeometryUtil.bearingTo(origin, x, y) - reference);
        // Two separate tests, so one point can set both extremes.
        if (angle < lowerAngle) {
            lowerAngle = angle;
            lower.set(x, y);
        }
        if (angle > upperAngle) {
            upperAngle = angle;
            upper.set(x, y);
        }
    }
}
