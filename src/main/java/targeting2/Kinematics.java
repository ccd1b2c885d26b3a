package targeting2;

/**
 * Marks the movement side of the peer helper: the body's moves and turns.
 */
public interface Kinematics {
}
