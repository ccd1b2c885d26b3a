/*
 * Holds a mutable one-tick motion state that is copied from a GameState and advanced by apply.
 * Each apply call turns, changes speed and moves the kept point by one tick, and snapshot freezes
 * the current values.
 */
package targeting2;

public final class GameStateView implements RoundState {

    private long timestamp;
    /**
     * This one point is overwritten in place by set and moved by apply, so the Position that
     * position() returns changes with later copies and steps.
     */
    private final Point position = new Point();
    private double speed;
    private double heading;

    public GameStateView() {}
    public GameStateView(GameState copyFrom) { copyFrom(copyFrom); }

    @Override
    public final long timestamp() {
        return timestamp;
    }

    @Override
    public final Position position() {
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
    public final MotionSnapshot snapshot() { return new ImmutableMotionSnapshot(this); }

    @Override
    public final void copyFrom(GameState state) {
        set(state.getTime(), state.getPosition(), state.getVelocity(), state.getHeading());
    }
    private void set(long t, Position pos, double s, double h) {
        timestamp = t;
        position.set(pos);
        speed =  s;
        heading =  h;
    }

    @Override
    public final void apply(Aim aim) {
        // Advances one tick. The turn is limited by the old speed before speed is replaced.
        timestamp++;
        heading= RobotHelper.travelHeading(this.heading, aim.angle, this.speed);
        speed = RobotHelper.nextSpeed(this.speed, aim.distance, aim.maxVelocity);
        // The move uses the heading and speed just computed, not the values from before this tick.
        position.addPolar(heading, speed);
    }

}
