/*
 * Bundles what feature extractors read for one wave: the game parameters, the last guess factor
 * and the shot count. The constructor also derives flight time, flattener and the two escape
 * factors from the fire's wave speed and the escape angles. The fire and the escape angles are
 * kept privately after that.
 */
package targeting2;

public final class WaveContext {
    public final GameParams battle;
    public final double flightTime;
    public final double leftFactor;
    public final double rightFactor;
    public final double flattener;
    public final double lastGuessFactor;
    public final double shotCount;
    private FireInfo fire;
    private PreciseMea escapeAngles;

    /**
     * FeatureExtractor runs features on this context to learn each vector's length.
     */
    public static final WaveContext DEFAULT =
        new WaveContext(GameParams.DEFAULT, Fire.DEFAULT, PreciseMea.ORIGIN, 0, 0);

    /**
     * Scales are derived from the bullet speed, so the fire must give a positive speed.
     */
    public WaveContext(GameParams battle, FireInfo fire, PreciseMea escapeAngles, double lastGuessFactor, double shotCount) {
        this.battle = battle;
        this.fire = fire;
        this.escapeAngles = escapeAngles;
        this.lastGuessFactor = lastGuessFactor;
        this.shotCount = shotCount;
        double speed = BulletPhysics.waveSpeed(fire);
        // Distance over wave speed; 500 units at speed 14 gives about 35.7 ticks.
        this.flightTime = battle.distance / speed;
        this.flattener = battle.distance * battle.lateralFactor;
        double maxEscapeAngle = BulletPhysics.speedFactor(speed);
        // Both offsets are divided by BulletPhysics.speedFactor(speed), so 1 means an offset equal
        // to that factor.
        this.leftFactor = escapeAngles.positiveOffset / maxEscapeAngle;
        this.rightFactor = escapeAngles.negativeOffset / maxEscapeAngle;
    }
}
