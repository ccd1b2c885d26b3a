package targeting2;

public final class PredictingAim implements PredictingAimStrategy {
    private final CircularAimModel bounds;
    private final AimStrategy aimer;

    public PredictingAim(CircularAimModel bounds, AimStrategy aimer) {
        this.bounds = bounds;
        this.aimer = aimer;
    }

    public final Position predictPosition(GameState self, Position position, int ticks) {
        Position myPos = self.getPosition();
        double dA = Geometry.absoluteBearing(myPos, position);

        double dist = Geometry.distance(myPos, position);

        // Angle step is a quarter turn times 500 / dist held in 0.9..1.5: at 250 pixels that is
        // 1.5, about 2.36 rad.
        double maxDA = Math.PI / 2 * Geometry.clamp(0.9, 500 / dist, 1.5);
        double calculated = dA - ticks * maxDA;

        // The predicted point is always 120 pixels from this robot, whatever the real distance.
        Point pos = Geometry.project(myPos, calculated, 120);

        // ticks doubles as the slide direction.
        bounds.orbitalSmooth(myPos, pos, ticks, true);

        return pos;
    }

    public final Aim aim(GameState self, Position position) {
        return aimer.aim(self, position);
    }

    public final Aim aimAtTicks(GameState self, Position position, int ticks) {
        return aim(self, predictPosition(self, position, ticks));
    }
}
