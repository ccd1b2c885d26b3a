/*
 * Record of one wave aimed at a target. It holds the bearing at firing time, the escape angle and
 * the lateral direction that WaveHitHandler needs to turn a collision into a guess factor. It also
 * carries flags that SurfController sets when the matching fire ends.
 */
package targeting2;

final class FiredWave {
    final Unit firer;
    final Unit target;
    final double angle;
    final double maxEscapeAngle;
    final int lateralDirection;
    final boolean isReal;
    final SurfWave wave;
    private double bulletSpeed;
    /**
     * onWaveHit clears this. A wave still active when it collides counts as a pass without a hit,
     * and hit marks one whose bullet struck.
     */
    boolean active = true;
    boolean hit = false;

    private FiredWave(Unit firer, Unit target, double hitAngle, double maxEscapeAngle,
                      int lateralDirection, boolean isReal, SurfWave wave, double bulletSpeed) {
        this.target = target;
        this.firer = firer;
        this.angle = hitAngle;
        this.maxEscapeAngle = maxEscapeAngle;
        this.lateralDirection = lateralDirection;
        this.isReal = isReal;
        this.wave = wave;
        this.bulletSpeed = bulletSpeed;
    }

    FiredWave(Unit firer, Unit target, double hitAngle, double maxEscapeAngle,
              int lateralDirection, boolean isReal, SurfWave wave, double bulletSpeed, byte unused) {
        this(firer, target, hitAngle, maxEscapeAngle, lateralDirection, isReal, wave, bulletSpeed);
    }
}
