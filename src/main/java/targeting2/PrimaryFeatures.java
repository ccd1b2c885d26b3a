/*
 * Builds ten weighted features from a WaveContext: shot count, speed, average lateral velocity,
 * flattener, flight time, both escape factors, decays of the time since deceleration and since
 * reversal, and lateral speed. Each value is scaled by its own factor, and a copy of the array is
 * returned.
 */
package targeting2;

public final class PrimaryFeatures extends FeatureExtractor {
    public static final FeatureMap INSTANCE = new PrimaryFeatures();

    private PrimaryFeatures() {
        super();
    }

    @Override
    public final double[] features(Object context) {
        WaveContext ctx = (WaveContext) context;
        GameParams battle = ctx.battle;
        return ArrayUtil.copy(new double[]{
            Math.pow(ctx.shotCount * 0.9, 0.3),
            Math.abs(battle.velocity) * 0.125 * 4.0,
            (8.0 + battle.averageLateral) * 0.0625,
            (1.0 + Geometry.squash(ctx.flattener)) * 0.5 * 7.0,
            ctx.flightTime * 0.01098901098901099 * 1.5,
            ctx.leftFactor * 4.0,
            ctx.rightFactor * 1.5,
            1.0 / (1.0 + battle.sinceDecel * 2.0 / ctx.flightTime) * 1.5,
            1.0 / (1.0 + battle.sinceReverse * 2.0 / ctx.flightTime) * 1.5,
            Math.abs(battle.lateralVelocity) * 0.125 * 2.0
        });
    }
}
