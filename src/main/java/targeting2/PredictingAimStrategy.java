/*
 * AimStrategy that can also predict a position some ticks ahead and aim there.
 */
package targeting2;

public interface PredictingAimStrategy extends AimStrategy {
    Position predictPosition(GameState self, Position position, int ticks);

    Aim aimAtTicks(GameState self, Position position, int ticks);
}
