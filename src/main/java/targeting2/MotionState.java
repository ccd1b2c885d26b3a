package targeting2;

/**
 * One unit's motion at one tick. snapshot() yields a MotionSnapshot suitable for keeping in history.
 */
public interface MotionState extends GameState {

    Position position();

    double speed();

    double heading();

    long timestamp();

    MotionSnapshot snapshot();

    @Override default long getTime() { return timestamp(); }

    @Override default Position getPosition() { return position(); }

    @Override default double getHeading() { return heading(); }

    @Override default double getVelocity() { return speed(); }
}
