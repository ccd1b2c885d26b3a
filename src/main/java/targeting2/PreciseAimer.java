package targeting2;

/*
 * Predicts, by simulating the bot's movement, the offset angles at
 * which the wave of a fire reaches it.
 */
public final class PreciseAimer {

    private final AimStrategy linearModel;
    private final WallSmoother circularModel;

    private PreciseAimer(AimStrategy linearModel, WallSmoother circularModel) {
        this.linearModel = linearModel;
        this.circularModel = circularModel;
    }

    /**
     * Both models share the given field.
     */
    public static PreciseAimer create(BattleField field) {
        return new PreciseAimer(
                new OrbitAimer(field),
                new WallSmoother(field));
    }

    /**
     * Predicts the offset angles at which the wave of the given fire
     * reaches the bot when it moves in either direction.
     *
     * @param fire
     *        a fire info
     * @param state
     *        the game state the simulation starts from
     * @param direction
     *        the first movement direction; its negation is simulated as well
     * @param refined
     *        receives the predicted positions, may be {@code null}
     *
     * @return the resulting aim
     */
    public final PreciseMea aim(FireInfo fire, GameState state, int direction, AimPair refined) {
        Position firePosition = fire.getOrigin();
        double waveSpeed = BulletPhysics.waveSpeed(fire);
        long fireTime = fire.getTime();

        // The same start state is simulated once for each direction. The refined trackers, when
        // given, receive the positions.
        double forward = simulate(firePosition, waveSpeed, fireTime, state, direction, refined != null ? refined.forward : null);
        double backward = simulate(firePosition, waveSpeed, fireTime, state, -direction, refined != null ? refined.backward : null);

        return new PreciseMea(forward, backward);
    }

    /**
     * Moves the bot in the given direction until the wave reaches it and
     * returns the signed offset angle from the bearing at the start.
     *
     * @param firePosition the origin of the wave
     * @param waveSpeed the speed of the wave
     * @param fireTime the time the wave was fired
     * @param moveState the state the simulation starts from
     * @param direction the movement direction
     * @param pathTracker receives the predicted position, may be {@code null}
     * @return the offset angle
     */
    private double simulate(Position firePosition, double waveSpeed, long fireTime, GameState moveState,
        int direction, ObjectPool pathTracker) {
        // Moves are applied to a view, so the passed state is left as it was.
        RoundState state = new GameStateView(moveState);

        // A state that is already past the fire time is only logged and simulated from where it
        // is.
        if (state.getTime() > fireTime) {
            Log.logger.log("state.roundTime {} > fireTime {}", state.getTime(), fireTime);
        } else if (state.getTime() < fireTime) {
            // advance the state up to the fire time
            double startBearing = GeometryUtil.absoluteBearing(firePosition, moveState.getPosition());
            do {
                state.applyMove(planMove(direction, state, startBearing));
            } while (state.getTime() < fireTime);
        }

        // The bearing when the wave is fired is the zero of the returned offset.
        double fireBearing = GeometryUtil.absoluteBearing(firePosition, state.getPosition());

        // Upper bound of 160 steps, so the simulation always ends.
        final int maxSimulationSteps = 2 * 80;
        for (int t = 0; t < maxSimulationSteps; t++) {
            Aim plan = planMove(direction, state, fireBearing);
            state.applyMove(plan);

            if (pathTracker != null) {
                ((Point) pathTracker.acquire()).set(state.getPosition());
            }

            // The +1 counts the wave as one tick further along. Example: fired at 10 with speed
            // 11, at time 14 it has travelled 55.
            double travelled = (state.getTime() + 1L - fireTime) * waveSpeed;
            double dSq = GeometryUtil.squaredDistance(firePosition, state.getPosition());
            // Squared distances are compared to avoid a square root.
            if (travelled >= 0 && travelled * travelled >= dSq) {
                double hitBearing = GeometryUtil.absoluteBearing(firePosition, state.getPosition());
                double offsetAngle = GeometryUtil.normalRelativeAngle(hitBearing - fireBearing);
                // Multiplying by the direction makes the offset positive when the bot moves the
                // planned way.
                return offsetAngle * direction;
            }
        }

        // the wave did not reach the bot within the step limit
        return BulletPhysics.speedFactor(waveSpeed);
    }

    private Aim planMove(int direction, GameState state, double bearing) {
        return linearModel.aim(state, aimPoint(state, direction, bearing));
    }

    private Position aimPoint(GameState state, int direction, double bearing) {
        // A quarter turn from the bearing gives a perpendicular, orbiting aim point.
        final double quarterTurn = 0.5 * Math.PI;
        final double aimDistance = 120.0;
        Position position = state.getPosition();
        Point aimPoint = GeometryUtil.project(position,
                bearing + quarterTurn * direction, aimDistance);

        // The circular model may change the aim point in place before the linear model solves for
        // it.
        circularModel.orbitalSmooth(position, aimPoint, direction, false);

        return aimPoint;
    }
}
