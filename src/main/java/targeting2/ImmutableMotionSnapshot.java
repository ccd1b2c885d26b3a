/*
 * Holds one unit's speed, position, tick and heading as a MotionSnapshot, built either from raw
 * values or from a MotionState. No method changes the fields after construction, so snapshot() can
 * hand back the object itself, and toString lists the fields reflectively.
 */
package targeting2;

public final class ImmutableMotionSnapshot implements MotionSnapshot {
    private double speed;
    private Point position;  // x,y
    private long timestamp;
    private double heading;

    ImmutableMotionSnapshot(double speed, Position pos, long time, double heading) {
        this.speed = speed;
        position = new Point(pos);
        this.timestamp = time;
        this.heading = heading;
    }

    public ImmutableMotionSnapshot(MotionState state) { this(state.speed(), state.position(), state.timestamp(), state.heading()); }

    @Override public final long timestamp() { return timestamp; }

    @Override public final Position position() {  return position; }

    @Override public final double speed() { return speed; }

    @Override public final double heading() { return heading; }

    @Override public final String toString() { return ArrayUtil.fieldsToString(this, FieldReader2.instance(), "(", ")"); }

    /**
     * It is already a snapshot, so no new object is needed.
     */
    @Override public final MotionSnapshot snapshot() { return this; }
}
