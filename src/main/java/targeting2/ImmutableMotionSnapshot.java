package targeting2;

/**
 * Fields are never reassigned after construction, so this snapshot never changes.
 */
public final class ImmutableMotionSnapshot implements Wave2 {
    private double speed;
    private MutableVector position;  // x,y
    private long timestamp;
    private double heading;

    private ImmutableMotionSnapshot(double speed, Point2D2 pos, long time, double heading) {
        this.speed = speed;
        // Copies the position, so later moves of the source point do not show here.
        position = new MutableVector(pos);
        this.timestamp = time;
        this.heading = heading;
    }

    public ImmutableMotionSnapshot(MotionState bullet) { this(bullet.speed(), bullet.position(), bullet.timestamp(), bullet.heading()); }

    @Override public final long timestamp() { return timestamp; }

    @Override public final Point2D2 position() {  return position; }

    @Override public final double speed() { return speed; }

    @Override public final double heading() { return heading; }

    @Override public final String toString() { return ArrayUtil.reflectionToString(this, FieldReader2.instance()); }

    /**
     * Already fixed, so it returns itself instead of a copy.
     */
    @Override public final Wave2 snapshot() { return this; }
}
