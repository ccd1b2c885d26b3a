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
    private double gf;
    boolean active = true;
    boolean hit = false;

    private FiredWave(Unit firer, Unit target, double hitAngle, double factor,
                      int segment, boolean isReal, SurfWave wave, double distance) {
        this.targetWave = target;
        this.sourceWave = firer;
        this.angle = hitAngle;
        // The distance field stores the speed factor; the bullet speed argument goes to gf.
        this.distance = factor;
        this.segment = segment;
        this.isReal = isReal;
        this.wave = wave;
        this.gf = distance;
    }

    FiredWave(Unit firer, Unit target, double hitAngle, double factor,
              int segment, boolean isReal, SurfWave wave, double distance, byte unused) {
        this(firer, target, hitAngle, factor, segment, isReal, wave, distance);
    }
}
