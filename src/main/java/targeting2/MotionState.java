package targeting2;

/**
 * One unit's motion at one tick. snapshot() yields a Wave2 suitable for keeping in history.
 */
public interface MotionState {

    Point2D2 position();

    double speed();

    double heading();

    long timestamp();

    Wave2 snapshot();
}
