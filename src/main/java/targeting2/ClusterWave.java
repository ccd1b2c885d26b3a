package targeting2;

import java.awt.geom.Point2D;

import robocode.util.Utils;

/**
 * A guess-factor wave of ClusterGun. It grows by the bullet velocity each tick, and once it reaches
 * the owner's latest enemy location it counts the bin it arrived in.
 */
final class ClusterWave {
    private final ClusterGun owner;
    private double travelled;
    Point2D.Double origin;
    double bulletVelocity;
    double bearing;
    double bearingDirection;
    int[] stats;

    ClusterWave(ClusterGun owner) {
        this.owner = owner;
    }

    /**
     * Advances the wave one tick; true once it has reached the enemy and counted its bin.
     */
    boolean checkHit() {
        // The distance grows before the check, so even the first call counts one tick of flight.
        travelled += bulletVelocity;
        Point2D.Double enemy = owner.enemyLocation;
        // Reads the owner's location on each call, so the hit test uses the latest enemy position.
        if (travelled < origin.distance(enemy)) {
            return false;
        }
        // Bin k lies at bearing + bearingDirection * (k - 15), the mapping ClusterGun aims with.
        double offset = Utils.normalRelativeAngle(ClusterGun.absoluteBearing(origin, enemy) - bearing);
        // (length - 1) / 2 puts offset 0 in the middle bin, e.g. bin 15 of 31.
        int index = (int) Math.round(offset / bearingDirection) + (stats.length - 1) / 2;
        // Offsets beyond the outer bins count in the end bins instead of being lost.
        stats[Math.max(0, Math.min(stats.length - 1, index))]++;
        return true;
    }
}
