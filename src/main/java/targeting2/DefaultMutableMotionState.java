package targeting2;

public final class DefaultMutableMotionState implements MutableMotionState {

    private long timestamp;
    /**
     * This one object is reused. A caller holding position() sees later updates, so use snapshot()
     * to keep a value.
     */
    private final MutableVector position = new MutableVector();
    private double speed;
    private double heading;

    public DefaultMutableMotionState() {}
    public DefaultMutableMotionState(MotionState copyFrom) { copyFrom(copyFrom); }

    @Override
    public final long timestamp() {
        return timestamp;
    }

    @Override
    public final Point2D2 position() {
        return position;
    }

    @Override
    public final double speed() {
        return speed;
    }

    @Override
    public final double heading() {
        return heading;
    }

    @Override
    public final Wave2 snapshot() { return new ImmutableMotionSnapshot(this); }

    @Override
    public final void copyFrom(MotionState motionState) {
        set(motionState.timestamp(), motionState.position(), motionState.speed(), motionState.heading());
    }
    private void set(long t, Point2D2 pos, double s, double h) {
        timestamp = t;
        position.setFromPoint(pos);
        speed =  s;
        heading =  h;
    }

    @Override
    public final void applyControl(AimSolution aim) {
        // Advances one tick. Speed is computed with the old heading before heading is replaced.
        timestamp++;
        speed = RobotHelper.nextSpeed(this.speed, aim.angle, this.heading);
        heading= RobotHelper.nextHeading(this.heading, aim.escapeLow, aim.escapeHigh);
        position.moveAlong(speed, heading);
    }

}
