package targeting2;

import robocode.Rules;

public final class SecondaryFeatures extends FeatureExtractor {
    public static final FeatureMap INSTANCE = new SecondaryFeatures();

    private SecondaryFeatures() {
        super();
    }

    /**
     * The context must be a WaveContext; the features read from sinceDecel and sinceReverse (the
     * ticks since deceleration and since reversal) fall toward 0 as those counts grow.
     */
    @Override
    public final double[] features(Object context) {
        WaveContext ctx = (WaveContext) context;
        GameParams battle = ctx.battle;
        double timeScale = 2.0 / ctx.flightTime;
        return ArrayUtil.copy(new double[]{
            Math.abs(battle.velocity) * 0.125 * 3.0,
            (1.0 + battle.acceleration) * 0.5,
            (1.0 + Geometry.squash(ctx.flattener)) * 0.5 * 2.0,
            ctx.flightTime * 0.01098901098901099 * 4.0,
            ctx.leftFactor * 4.0,
            ctx.rightFactor,
            1.0 / (1.0 + battle.sinceDecel * timeScale) * 2.0,
            1.0 / (1.0 + battle.sinceReverse * timeScale),
            (Rules.MAX_VELOCITY + battle.lateralVelocity * battle.direction) * 0.0625 * 2.0,
            (1.0 + ctx.lastGuessFactor) * 0.5 * 0.5
        });
    }
}
