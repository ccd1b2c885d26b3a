/*
 * Maps our state and a goal position to an Aim to apply.
 */
package targeting2;

public interface AimStrategy {
    Aim aim(GameState self, Position position);
}
