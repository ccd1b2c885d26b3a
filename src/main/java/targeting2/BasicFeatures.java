/*
 * Turns the GameParams of a WaveContext into five scaled features: lateral speed, advancing speed
 * along the direction, turn rate, distance, and a decay of the time since deceleration. One shared
 * instance is kept in INSTANCE.
 */
package targeting2;

public final class BasicFeatures extends FeatureExtractor {
    public static final FeatureMap INSTANCE = new BasicFeatures();
    private static final double scale = robocode.Rules.MAX_VELOCITY;

    private BasicFeatures() {
        super();
    }

    @Override
    public final double[] features(Object context) {
        WaveContext ctx = (WaveContext) context;
        GameParams battle = ctx.battle;
        double[] values = {
            Math.abs(battle.lateralVelocity) * 0.125,
            Math.abs(battle.advancingVelocity * battle.direction) * (1.0 / scale),
            Math.abs(battle.turnRate),
            battle.distance * 0.001,
            1.0 / (1.0 + battle.sinceDecel / 14.0),
        };
        return ArrayUtil.copy(values);
    }
}
