package targeting2;

public final class WaveContext {
    public final GameParams battle;
    public final double angleScale;
    public final double bearingScale;
    public final double distanceScale;
    public final double flattener;
    public final double lateralVelocity;
    public final double advancingVelocity;
    private FireInfo kernel;
    private PreciseMea bins;

    public static final WaveContext DEFAULT =
        new WaveContext(GameParams.DEFAULT, Fire.DEFAULT, PreciseMea.ORIGIN, 0, 0);

    /**
     * Scales are derived from the bullet speed, so the bullet kernel must give a positive speed.
     */
    public WaveContext(GameParams battle, FireInfo kernel, PreciseMea bins, double lateralVelocity, double advancingVelocity) {
        this.battle = battle;
        this.kernel = kernel;
        this.bins = bins;
        this.lateralVelocity = lateralVelocity;
        this.advancingVelocity = advancingVelocity;
        double speed = BulletPhysics.waveSpeed(kernel);
        // Max offset is divided by bullet speed, so faster bullets give a smaller scale.
        this.angleScale = battle.distance / speed;
        this.flattener = battle.distance * battle.bulletPower;
        double speedConst = BulletPhysics.speedFactor(speed);
        this.bearingScale = bins.offsetX / speedConst;
        this.distanceScale = bins.offsetY / speedConst;
    }
}
