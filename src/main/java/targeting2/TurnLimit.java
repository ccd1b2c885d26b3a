package targeting2;

import robocode.Rules;

/**
 * The turn limit of a moving robot.
 */
public final class TurnLimit {
    private TurnLimit() {}

    /**
     * The largest body turn in one tick, in radians, at this velocity: 10 - 0.75 |v| degrees.
     */
    public static double maxTurnRate(double velocity) {
        // Example: at 8 pixels per tick, 10 - 6 = 4 degrees, about 0.070 radians.
        return Rules.getTurnRateRadians(velocity);
    }
}
