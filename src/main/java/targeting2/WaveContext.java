package targeting2;

public final class WaveContext {
    public final GameParams battle;
    public final double angleScale;
    public final double bearingScale;
    public final double distanceScale;
    public final double flattener;
    public final double lateralVelocity;
    public final double advancingVelocity;
    private FireInfo fire;
    private PreciseMea escapeAngles;

    public static final WaveContext DEFAULT =
        new WaveContext(GameParams.DEFAULT, Fire.DEFAULT, PreciseMea.ORIGIN, 0, 0);

    /**
     * Scales are derived from the bullet speed, so the fire must give a positive speed.
     */
    public WaveContext(GameParams battle, FireInfo fire, PreciseMea escapeAngles, double lateralVelocity, double advancingVelocity) {
        this.battle = battle;
        this.fire = fire;
        this.escapeAngles = escapeAngles;
        this.lateralVelocity = lateralVelocity;
        this.advancingVelocity = advancingVelocity;
        double speed = BulletPhysics.waveSpeed(fire);
        // Max offset is divided by bullet speed, so faster bullets give a smaller scale.
        this.angleScale = battle.distance / speed;
        this.flattener = battle.distance * battle.bulletPower;
        double maxEscapeAngle = BulletPhysics.speedFactor(speed);
        this.bearingScale = escapeAngles.positiveOffset / maxEscapeAngle;
        this.distanceScale = escapeAngles.negativeOffset / maxEscapeAngle;
    }
}
