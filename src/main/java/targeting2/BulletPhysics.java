/*
 * Derives bullet-wave geometry from firepower: the wave's speed, its radius at a given time, the
 * asin escape-angle factor, and a weight for a heading measured against an escape-angle span.
 */
package targeting2;

public final class BulletPhysics {
    /**
     * Power 3 gives a speed of 20 - 9 = 11, so this is asin(8 / 11).
     */
    public static final double DEFAULT_FACTOR = speedFactor(BulletRules.bulletSpeed(3));

    public static double waveRadius(FireInfo wave, long time) {
        return waveSpeed(wave)*(time-wave.getFireTime());
    }

    public static double waveSpeed(FireInfo wave) {
        return BulletRules.bulletSpeed(wave.getPower());
    }

    public static double waveSpeedFactor(FireInfo wave) {
        return speedFactor(BulletRules.bulletSpeed(wave.getPower()));
    }

    public static double speedFactor(double waveSpeed) {
        return GeometryUtil.asin(robocode.Rules.MAX_VELOCITY/waveSpeed);
    }

    public static double flattenedWeight(PreciseMea ea, double relativeHeading, double maxEscapeAngle) {
        double angleRatio = Math.abs(Geometry.normalRelativeAngle(maxEscapeAngle - relativeHeading)) / (ea.positiveOffset + ea.negativeOffset);
        // An angle ratio of 0 makes 1/ratio infinite, which orDefault turns into a weight of 0.
        return ArrayUtil.orDefault(1/angleRatio, 0.0);
    }
}
