package targeting2;

/**
 * Read-only kinematic state of one robot at one tick, from which aiming and movement prediction
 * start. Angles are radians, 0 north and clockwise; velocity is signed, in pixels per tick.
 */
public interface GameState {
    long getTime();

    Position getPosition();

    double getHeading();

    double getVelocity();
}
