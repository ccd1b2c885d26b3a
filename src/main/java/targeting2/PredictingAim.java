/*
 * Guesses a target position some ticks ahead by swinging around our own position, then aims
 * through the wrapped AimStrategy; aimAtTicks chains the two.
 */
package targeting2;

public final class PredictingAim implements PredictingAimStrategy {
    private final WallSmoother bounds;
    private final AimStrategy aimer;

    public PredictingAim(WallSmoother bounds, AimStrategy aimer) {
        this.bounds = bounds;
        this.aimer = aimer;
    }

    public final Position predictPosition(GameState self, Position position, int ticks) {
        Position myPos = self.getPosition();
        double bearing = Geometry.absoluteBearing(myPos, position);

        double distance = Geometry.distance(myPos, position);

        // Angle step is a quarter turn times 500 / distance held in 0.9..1.5: at 250 pixels that is
        // 1.5, about 2.36 rad.
        double angleStep = Math.PI / 2 * Geometry.clamp(0.9, 500 / distance, 1.5);
        double moveAngle = bearing - ticks * angleStep;

        // Before smoothing, the prediction is 120 pixels from us whatever the target distance; at
        // 1000 pixels the step clamps to 0.9, about 1.41 rad per tick.
        Point predicted = Geometry.project(myPos, moveAngle, 120);

        bounds.orbitalSmooth(myPos, predicted, ticks, true);

        return predicted;
    }

    public final Aim aim(GameState self, Position position) {
        return aimer.aim(self, position);
    }

    public final Aim aimAtTicks(GameState self, Position position, int ticks) {
        return aim(self, predictPosition(self, position, ticks));
    }
}
