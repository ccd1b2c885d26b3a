package targeting2;

import java.util.Arrays;

/**
 * Shared low-level math helpers for the targeting package: scalar utilities
 * (powers, clamping, range normalization, sign helpers), array utilities and
 * 2D geometry (points, vectors, angles, distances, polar/along projections,
 * segment distance).
 */
public final class GeometryUtil {

    /**
     * Kept for the 60° constant below: sin(60°) = √3/2 ≈ 0.866.
     */
    private static double sqrt3 = Math.sqrt(3.0);
    /**
     * Holds π/3 with its sine √3/2 and cosine 0.5 precomputed, so no trig call is needed at use.
     */
    public static final Direction sixtyDegrees = new FixedDirection(Math.PI / 3.0, sqrt3 / 2.0, 0.5);
    public static final Direction ninetyDegrees = new FixedDirection(Math.PI / 2.0, 1.0, 0.0);

        /**
         * Absolute tolerance of 1e-9, not relative to the size of a or b.
         */
        public static boolean approxEquals(double a, double b) {
        return Math.abs(a - b) < 1e-9;
    }
    /**
     * True unless d is within 1e-9 of 1. This lets callers skip a sqrt for vectors that already
     * have unit length.
     */
    public static boolean isNotOne(double d) { return !approxEquals(d,1);}
    public static double square(double d) {
        return d * d;
    }
    public static double cube(double d) {
        return d * d * d;
    }
    /**
     * x² + y². For example, (3, 4) gives 25.
     */
    public static double squaredMagnitude(double x, double y) {
        return dot(x,y,x,y);
    }
    public static double squaredLength(Position p) {
        double x = p.x();
        double y = p.y();
        return square(x) + square(y);
    }
    /** {@link RobotHelper#cos(double)} of {@code angle} after {@link RobotHelper#normalizeRelative(double)}. */
    public static double cos(double angle) {
        return RobotHelper.cos(RobotHelper.normalizeRelative(angle));
    }
    /** {@link RobotHelper#sin(double)} of {@code angle} after {@link RobotHelper#normalizeRelative(double)}. */
    public static double sin(double angle) {
        return RobotHelper.sin(RobotHelper.normalizeRelative(angle));
    }

    // =====================================================================
    // Arctangent helpers.
    // =====================================================================

    /** Arctangent of a raw ratio (e.g. {@code y/x}) via {@link #atan2}. */
    public static double atan(double ratio) {
        return atan2(ratio, 1.0);
    }

    /** {@code π/2} minus {@link RobotHelper#sign(double)} of {@code x}. */
    public static double asin(double x) {
        return Math.PI / 2.0 - RobotHelper.acos(x);
    }

        /**
         * Angle of (x, y) from +x, in (-π, π]. The origin returns 0 instead of NaN.
         */
        private static double atan2(double y, double x) {
        // Both zero has no direction. Returning early also avoids the 0/0 in the ratios below.
        if (x == 0 && y == 0) return 0.0;

        double absY = Math.abs(y), absX = Math.abs(x);
        // The smaller magnitude is divided by the larger, so the ratio stays in [0, 1] and the
        // divisor is never zero. For example, y = 1, x = -1 gives atan(1) = π/4, then 3π/4 after
        // the x < 0 step.
        double angle = absY > absX
                ? Math.PI / 2.0 - RobotHelper.atan(absX / absY)  // atan > 45°: complement the ratio
                : RobotHelper.atan(absY / absX);                 // atan <= 45°: direct
        if (x < 0) angle = Math.PI - angle;  // move to left half-plane
        if (y < 0) angle = -angle;       // move to lower half-plane
        return angle;
    }

    // =====================================================================
    // Point/vector helpers. The "squared" variants skip the sqrt.
    // Angle helpers wrap {@link #atan2} and use targeting's
    // "0 = north / +y, clockwise" convention.
    // =====================================================================

    // ----- Distances -----

    /** Squared Euclidean distance. Skips the {@code sqrt}. */
    public static double squaredDistance(Position a, Position b) {
        double dx = a.x() - b.x();
        double dy = a.y() - b.y();
        return dx * dx + dy * dy;
    }

    /** Squared distance from {@code p} to the raw point {@code (cx, cy)}. */
    public static double squaredDistanceTo(Position p, double cx, double cy) {
        double dx = p.x() - cx;
        double dy = p.y() - cy;
        return dx * dx + dy * dy;
    }

    /** Squared distance between two raw points. */
    public static double squaredDistanceXY(double x1, double y1, double x2, double y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        return dx * dx + dy * dy;
    }

    /** Euclidean distance. */
    public static double distance(Position a, Position b) {
        return Math.sqrt(squaredDistance(a, b));
    }

    /** Euclidean distance from {@code p} to the raw point {@code (cx, cy)}. */
    public static double distanceTo(Position p, double cx, double cy) {
        return Math.sqrt(squaredDistanceTo(p, cx, cy));
    }

    // ----- Bearings / angles -----

    /**
     * Bearing from {@code a} to {@code b} in targeting's native convention
     * (0 = +y, clockwise positive, range {@code (-π, π]}).
     */
    public static double bearing(Position a, Position b) {
        // The x difference goes in atan2's y slot on purpose. This measures from +y toward +x, so
        // a point one unit east gives π/2 and one unit south gives π.
        return atan2(b.x() - a.x(), b.y() - a.y());
    }

    /** Bearing from {@code p} to the raw point {@code (tx, ty)} in targeting convention. */
    public static double bearingTo(Position p, double tx, double ty) {
        return atan2(tx - p.x(), ty - p.y());
    }

    /** Bearing from {@code (fromX, fromY)} to {@code (toX, toY)} in targeting convention. */
    public static double angleFromTo(double fromX, double fromY, double toX, double toY) {
        return atan2(toX - fromX, toY - fromY);
    }

    // ----- Miscellaneous scalar helpers -----

    /** Wraps {@code angle} into {@code [0, 2π)}. */
    public static double wrapAngle(double angle) {
        // Uses floor, so negative angles wrap up. For example, -π/2 becomes 3π/2 and 2π becomes 0.
        return angle - Math.floor(angle * (1 / (2 * Math.PI))) * (2 * Math.PI);
    }
    /** Side of {@code x} as +1 / -1; zero counts as +1. */
    public static int sign(double x) {
        // -0.0 and NaN both give +1, since neither compares below zero.
        return x < 0 ? -1 : 1;
    }

    /**
     * Both zeros and NaN return defaultValue.
     */
    public static int signOr(double x, int defaultValue) {
        return x < 0 ? -1 : (x > 0 ? 1 : defaultValue);
    }

    /**
     * Guards a divisor: 0 and -0.0 become 1, and any other value passes through.
     */
    public static double orOne(double x) {
        return x == 0 ? 1 : x;
    }

    /** Point at polar {@code (angle, length)} offset from {@code origin}. */
    public static Point polarOffset(Position origin, double angle, double length) {
        Point result = new Point();
        result.setPolar(origin, angle, length);
        return result;
    }

    /** Point at {@code distance} along {@code direction} from {@code origin}. */
    public static Point offsetAlong(Position origin, Direction direction, double distance) {
        Point result = new Point();
        // Uses sin for x and cos for y, so angle 0 points along +y, as in bearing().
        result.x = origin.x() + (direction.sin() * distance);
        result.y = origin.y() + (direction.cos() * distance);
        return result;
    }


    // ----- Angle / cosine / segment math -----

    /** Dot product {@code ax*bx + ay*by}. */
    private static double dot(double ax, double ay, double bx, double by) {
        return ax * bx + ay * by;
    }

    /** 2D cross product {@code bx*ay - ax*by}. */
    private static double cross(double ax, double ay, double bx, double by) {
        // Equals -(ax*by - ay*bx). With y up it is positive when b lies clockwise of a. For
        // example, a = (1, 0), b = (0, 1) gives -1.
        return bx * ay - ax * by;
    }

    /**
     * Cross product of the vectors from the vertex {@code (cx, cy)} to
     * {@code (ax, ay)} and to {@code (bx, by)}, divided by the product of
     * their lengths.
     *
     * @param ax first point x
     * @param ay first point y
     * @param cx shared-vertex x
     * @param cy shared-vertex y
     * @param bx second point x
     * @param by second point y
     */
    public static double sinAngle(double ax, double ay, double cx, double cy, double bx, double by) {
        double vx1 = ax - cx;
        double vy1 = ay - cy;
        double vx2 = bx - cx;
        double vy2 = by - cy;
        return cross(vx1, vy1, vx2, vy2) / Math.sqrt(dot(vx1, vy1, vx1, vy1) * dot(vx2, vy2, vx2, vy2));
    }

    /** Cosine of the angle at vertex {@code c} between {@code a} and {@code b}. */
    public static double cosAngleAt(Position a, Position c, Position b) {
        double vx1 = a.x() - c.x();
        double vy1 = a.y() - c.y();
        double vx2 = b.x() - c.x();
        double vy2 = b.y() - c.y();
        // Gives NaN when a or b coincides with c. For example, a = (1, 0), c = (0, 0), b = (0, 2)
        // gives 0 / 2 = 0.
        return dot(vx1, vy1, vx2, vy2) / Math.sqrt(dot(vx1, vy1, vx1, vy1) * dot(vx2, vy2, vx2, vy2));
    }

    /**
     * Squared perpendicular distance from point {@code (px, py)} to the line
     * segment {@code (ax, ay)-(bx, by)}. Clamps to the nearest endpoint if the
     * projection falls outside the segment.
     */
    public static double pointToSegmentSq(double px, double py, double ax, double ay, double bx, double by) {
        // Case a == b makes dx = dy = 0, so the first test returns the endpoint distance and the
        // final division never sees zero.
        double dx = bx - ax;
        double dy = by - ay;
        double dot = dot(px - ax, py - ay, dx, dy);
        // The projection lands at or before a, so a is the nearest point.
        if (dot <= 0) return squaredDistanceXY(px, py, ax, ay);
        // The projection lands at or past b, so b is the nearest point.
        if (dot(px - bx, py - by, dx, dy) >= 0) return squaredDistanceXY(px, py, bx, by);
        double c = cross(px - ax, py - ay, dx, dy);
        // Squared perpendicular distance is cross² / |ab|². For example, p = (1, 1), a = (0, 0), b
        // = (2, 0) gives 2² / 4 = 1.
        return (c * c) / dot(dx, dy, dx, dy);
    }

    /** Position convenience overload of {@link #pointToSegmentSq(double, double, double, double, double, double)}. */
    public static double pointToSegmentSqOf(Position p, Position a, Position b) {
        return pointToSegmentSq(p.x(), p.y(), a.x(), a.y(), b.x(), b.y());
    }

    // =====================================================================
    // Small array / scalar utilities.
    // =====================================================================

    /** Count of entries strictly greater than zero. */
    public static int countPositive(double[] vals) {
        // Zero and NaN are counted by neither countPositive nor countNegative.
        int count = 0;
        for (double v : vals) if (v > 0) count++;
        return count;
    }

    /** Count of entries strictly less than zero. */
    public static int countNegative(double[] vals) {
        int count = 0;
        for (double v : vals) if (v < 0) count++;
        return count;
    }

    /** In-place multiply all entries by a constant. */
    public static void scaleAll(double[] arr, double by) {
        for (int i = 0, n = arr.length; i < n; i++) arr[i] *= by;
    }

    // =====================================================================
    // Interpolation & timing helpers.
    // =====================================================================

    /** Linear interpolation between two endpoints at ratio {@code t in [0, 1]}. */
    public static double lerp(double a, double b, double t) {
        // At t = 1 this returns b exactly for finite a. A t outside [0, 1] extrapolates. For
        // example, lerp(10, 20, 0.25) = 12.5.
        return a * (1.0 - t) + b * t;
    }

    /** 2D linear-interpolation helper returning a point a fraction {@code t}
     *  of the way from {@code a} to {@code b}. */
    public static Point lerpPoint(Position a, Position b, double t) {
        Point mid = new Point();
        mid.x = lerp(a.x(), b.x(), t);
        mid.y = lerp(a.y(), b.y(), t);
        return mid;
    }

    /** Ceil of {@code d} with float-error protection: values within
     *  {@code 1e-9} above an integer round down to that integer. */
    public static long ceilToLong(double d) {
        // For example, 3.0000000001 gives 3, 2.9999999999 gives 3, and 3.1 gives 4.
        return (long) Math.ceil(d - 1e-9);
    }
    
        /**
         * A NaN on either side yields the other argument; only two NaNs give NaN. max below
         * behaves the same way.
         */
        public static double min(double a, double b) { return ( (a < b) || Double.isNaN(b) ? a : b); }
    public static double minOfThree(double a, double b, double c) {
        return min(min(a, b), c);
    }
    public static double max(double a, double b) { return ( (a > b) || Double.isNaN(b) ? a : b); }
    /**
     * Returns -1 for an empty array. Ties keep the earliest index. A NaN at index 0 is replaced by
     * the first non-NaN value, and later NaNs are skipped.
     */
    public static int indexOfMin(double... vals) {
        int c = vals.length;
        if (c == 0) return -1;
        double min = vals[0];
        int ix = 0;
        for (int i = 1; i < c; i++) {
            double v = vals[i];
            if (!(min <= v) && !Double.isNaN(v))  { min = v; ix = i; }
        }
        return ix;
    }
    /**
     * Scan {@code vals} and return the index of the maximum. Ties keep the
     * earliest (lowest) index; NaN entries after the first are skipped.
     * Returns -1 for an empty array.
     */
    public static int indexOfMax(double... vals) {
        int c = vals.length;
        if (c == 0) return -1;
        double max = vals[0];
        int ix = 0;
        for (int i = 1; i < c; i++) {
            double v = vals[i];
            if (!(max >= v) && !Double.isNaN(v)) { max = v; ix = i; }
        }
        return ix;
    }

    /**
     * A NaN v comes out as min. If min > max, the result is max.
     */
    public static double clamp(double v, double min, double max) {
        return min(max(v, min), max);
    }
    /**
     * Negative ix becomes 0, and anything at or above max becomes max.
     */
    private static int clampIndex(int ix, int max) { return (ix < 0) ? 0 : ((ix < max) ? ix : max); }

    /**
     * Unlike clamp, a NaN v passes through unchanged.
     */
    public static double clampIntoRange(double lo, double v, double hi) {
        return v < lo ? lo : (v > hi ? hi : v);
    }

    /**
     * Loops over dst's length, so src must be at least as long.
     */
    public static void negateInto(double[] dst, double[] src) { for (int i = 0, n = dst.length; i < n; i++) dst[i] = -src[i]; }

    /**
     * Computes 1 - ∏(1 - v). For example, {0.5, 0.5} gives 0.75, and an empty array gives 0.
     */
    public static double probabilisticOr(double[] inputs) {
        double res = 0;
        for (double v : inputs) res = res + v - (res * v);
        return res;
    }

    /**
     * Afterwards the entries sum to 1. For example, {1, 3} becomes {0.25, 0.75}.
     */
    public static void normalizeToSum(double[] arr) {
        double sum = 0.0;
        for (double v : arr) sum += v;
        double inv = 1.0 / sum;
        for (int i = 0, n = arr.length; i < n; i++) arr[i] *= inv;
    }

    /**
     * Same as normalizeToSum, for a WeightVector.
     */
    public static void normalizeSum(WeightVector vec) {
        double sum = 0.0;
        for (DoubleIterator it = vec.iterator(); it.hasNext();) sum += it.nextDouble();
        double inv = 1.0 / sum;
        for (int i = 0, n = vec.size(); i < n; i++) vec.set(i, vec.get(i) * inv);
    }

    /**
     * Scale {@code arr} to the [0, 1] range in place. If the range is
     * degenerate (min == max) and that constant is finite, subtracts min;
     * if it is non-finite, fills with zeros; if min > max (e.g. all NaN),
     * fills with ones.
     */
    public static void normalizeRange(double[] arr) {
        if (arr.length == 0) return;
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        for (double v : arr) {
            if (v < min) min = v;
            if (v > max) max = v;
        }
        // min > max only when no entry compared, which means every entry is NaN.
        if (min > max) {
            Log.LOG.info("bad range {} {}, 1 filled original={}", min, max, arr);
            Arrays.fill(arr, 1.0);
            return;
        }
        if (min == max) {
            if (Double.isFinite(min)) {
                for (int i = 0; i < arr.length; i++) arr[i] -= min;
            } else {
                Log.LOG.info("bad range {} {}, 0 filled", min, max);
                Arrays.fill(arr, 0.0);
            }
            return;
        }
        // For example, {2, 4, 6} becomes {0, 0.5, 1}.
        double inv = 1.0 / (max - min);
        for (int i = 0; i < arr.length; i++) arr[i] = (arr[i] - min) * inv;
    }

    /**
     * Scales {@code arr} in place by the reciprocal of the middle of its sorted
     * values, skipping leading zeros and trailing infinities. Leaves the
     * values unscaled when nothing remains.
     */
    public static void normalizeByMedianGap(double[] arr) {
        // Sorts a copy, so arr keeps its order and only gets scaled.
        double[] copy = java.util.Arrays.copyOf(arr, arr.length);
        Arrays.sort(copy);
        int ixA = 0;
        while (ixA < copy.length && copy[ixA] == 0) ixA++;
        int ixB = -1;
        while (ixB + 1 < copy.length && !Double.isInfinite(copy[ixB + 1])) ixB++;
        double scale = 1.0;
        if (ixA <= ixB) {
            int spread = ixB - ixA;
            // An odd count picks the single middle entry. An even count averages the two middle
            // entries. For example, {0, 2, 4} gives ixLow 1 and ixHigh 2, so med = 3.
            int ixLow = clampIndex(ixA + (spread / 2), copy.length - 1);
            int ixHigh = clampIndex(ixB - (spread / 2), copy.length - 1);
            double med = copy[ixLow];
            med += (copy[ixHigh] - med) / 2;
            // The 1e-30 keeps a zero median from dividing by zero. For example, {0, 2, 4, 6, ∞}
            // gives med 4, so scale ≈ 0.25.
            scale = 1.0 / (med + 1e-30);
        }
        scaleAll(arr, scale);
    }

    public static void normalizeToMax(double[] arr) {
        if (arr.length == 0) return;
        // Starts at 0, so negative entries never become the max.
        double max = 0.0;
        for (double v : arr) if (v > max) max = v;
        // For example, {2, 4} becomes {0.5, 1}.
        if (max > 0 && Double.isFinite(max)) {
            double inv = 1.0 / max;
            for (int i = 0; i < arr.length; i++) arr[i] *= inv;
            return;
        }
        boolean allNaN = true;
        for (double v : arr) if (!Double.isNaN(v)) { allNaN = false; break; }
        if (allNaN) {
            Arrays.fill(arr, 1.0);
            return;
        }
        // If there is no finite positive max, +∞ becomes 1, every other non-NaN entry becomes 0,
        // and NaN stays.
        for (int i = 0; i < arr.length; i++) {
            double v = arr[i];
            if (Double.isNaN(v)) continue;
            arr[i] = (v > 0) && Double.isInfinite(v) ? 1.0 : 0.0;
        }
    }

    /**
     * The result length comes from a, so b must be at least as long.
     */
    public static double[] sumArrays(double[] a, double[] b) {
        double[] r = new double[a.length];
        for (int i = 0, n = a.length; i < n; i++) r[i] = a[i] + b[i];
        return r;
    }

    /** Delegates to {@link #atan2}. */
    public static double safeAtan2(double y, double x) {
        return atan2(y, x);
    }

    // =====================================================================
    // Sign and interpolation helpers.
    // =====================================================================

    /**
     * Returns {@code +1}/{@code -1}/{@code 0} based on the sign of
     * {@code value}, with a 0.4-unit dead zone around zero that maps to
     * {@code 0}.
     *
     * @param value any real number
     * @return -1, 0, or +1; never a fractional value
     */
    public static int signWithDeadZone(double value) {
        // For example, 0.39 gives 0, 0.4 gives 1, and -2.5 gives -1. NaN gives 0.
        return Math.abs(value) < 0.4 ? 0 : (int) Math.signum(value);
    }

    /**
     * Like {@link #signWithDeadZone(double)} but with a caller-supplied
     * fallback when {@code value} is too close to zero.
     *
     * @param value    any real number
     * @param fallback returned when {@code Math.abs(value) < 1e-9}
     * @return the sign of {@code value}, or {@code fallback} on the tiny-value branch
     */
    public static int signWithFallback(double value, int fallback) {
        // NaN gives 0, not fallback, because abs(NaN) < 1e-9 is false.
        return Math.abs(value) < 1e-9 ? fallback : (int) Math.signum(value);
    }

    /**
     * Moves {@code from} toward {@code to} by {@code fraction} of their
     * difference, the difference passed through {@link RobotHelper#normalizeRelative(double)}.
     */
    public static double moveToward(double from, double to, double fraction) {
        return from + fraction * RobotHelper.normalizeRelative(to - from);
    }

    /** Wraps {@code angle} into {@code [-π, π)}. */
    public static double normalRelativeAngle(double angle) {
        return RobotHelper.normalizeRelative(angle);
    }

    /** Unit index of {@code unit}, or 0 when there is none. */
    public static int idOf(Unit unit) {
        return unit == null ? 0 : unit.getIndex();
    }

    /**
     * Element-wise product. The result length comes from a, so b must be at least as long.
     */
    public static double[] multiply(double[] a, double[] b) {
        double[] r = new double[a.length];
        for (int i = 0, n = a.length; i < n; i++) r[i] = a[i] * b[i];
        return r;
    }

    // =====================================================================
    // Other names callers use for the helpers above.
    // =====================================================================

    public static double absoluteBearing(Position a, Position b) { return bearing(a, b); }
    public static long ceilValue(double d) { return ceilToLong(d); }
    public static double clampedReach(double lo, double v, double hi) { return clampIntoRange(lo, v, hi); }
    public static double cosine(double angle) { return cos(angle); }
    public static int directionOr(double value, int fallback) { return signWithFallback(value, fallback); }
    public static double distanceSquared(double x1, double y1, double x2, double y2) { return squaredDistanceXY(x1, y1, x2, y2); }
    public static double interpolate(double from, double to, double fraction) { return moveToward(from, to, fraction); }
    public static void normalize(double[] arr) { normalizeToSum(arr); }
    public static double normalizeAngle(double angle) { return normalRelativeAngle(angle); }
    public static Point pointAlong(Position a, Position b, double t) { return lerpPoint(a, b, t); }
    public static Point project(Position origin, double angle, double length) { return polarOffset(origin, angle, length); }
    public static Point project(Position origin, Direction direction, double distance) { return offsetAlong(origin, direction, distance); }
    public static int signOf(double x) { return sign(x); }
}
