/*
 * Records the bearing interval a wave covers when it reaches a motion snapshot. Once the
 * WaveOverlap estimator reports coverage, lower and upper become bearings from the event origin to
 * the estimator's edge points. center is the value GeometryUtil.interpolate gives at 0.5 between
 * them.
 */
package targeting2;

public final class LinearBoundsTracker extends BoundsTrackerBase implements Bounds {
    private final WaveOverlap estimator;
    private double center = Double.NaN;
    private double lower = Double.NaN;
    private double upper = Double.NaN;

    public LinearBoundsTracker(FireInfo fireInfo) {
        super(fireInfo);
        estimator = new WaveOverlap(fireInfo.getOrigin());
    }

    @Override
    public final double center() {
        return center;
    }

    @Override
    public final double lower() {
        return lower;
    }

    @Override
    public final double upper() {
        return upper;
    }

    /**
     * A false result leaves the earlier lower, upper and center untouched, so values from a
     * previous hit stay readable.
     */
    @Override
    protected final boolean collidesWithin(MotionSnapshot wave, double angle, double confidence) {
        // Fields stay NaN until the wave has passed the robot; callers must handle NaN before
        // then.
        if (estimator.covers(wave.position(), angle, confidence)) {
            Position lowerPoint = estimator.lowerPoint();
            Position upperPoint = estimator.upperPoint();
            lower = GeometryUtil.bearing(event.getOrigin(), lowerPoint);
            upper = GeometryUtil.bearing(event.getOrigin(), upperPoint);
            center = GeometryUtil.interpolate(lower, upper, 0.5D);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final String toString() {
        // Lists the fields reflectively through the shared FieldValueReader2 accessor, wrapped in
        // parentheses.
        FieldAccessor accessor = FieldValueReader2.getInstance();
        return getClass().getSimpleName() + ArrayUtil.fieldsToString(this, accessor, "(", ")");
    }
}
