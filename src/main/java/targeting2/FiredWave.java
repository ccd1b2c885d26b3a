package targeting2;

/**
 * Our record of one enemy shot, real or virtual, used to turn its final bounds back into a guess
 * factor.
 */
final class FiredWave {
    final Unit sourceWave;
    final Unit targetWave;
    final double angle;
    final double distance;
    final int segment;
    final boolean isReal;
    final SurfWave wave;
    private double bulletSpeed;
    boolean active = true;
    boolean hit = false;

    private FiredWave(Unit firer, Unit target, double hitAngle, double speedFactor,
                      int segment, boolean isReal, SurfWave wave, double bulletSpeed) {
        this.targetWave = target;
        this.sourceWave = firer;
        this.angle = hitAngle;
        // The distance field stores the speed factor; the bullet speed goes to bulletSpeed.
        this.distance = speedFactor;
        this.segment = segment;
        this.isReal = isReal;
        this.wave = wave;
        this.bulletSpeed = bulletSpeed;
    }

    FiredWave(Unit firer, Unit target, double hitAngle, double speedFactor,
              int segment, boolean isReal, SurfWave wave, double bulletSpeed, byte unused) {
        this(firer, target, hitAngle, speedFactor, segment, isReal, wave, bulletSpeed);
    }
}
