package targeting2;

import robocode.Rules;

/**
 * Robocode's bullet rules for a given firepower.
 */
public final class BulletRules {

    /** Bullet speed, 20 - 3 * power. */
    public static double bulletSpeed(double power) {
        // Example: power 3 gives 20 - 9 = 11.
        return Rules.getBulletSpeed(power);
    }

    /** Gun heat a shot adds, 1 + power / 5. */
    public static double gunHeat(double power) {
        // Example: power 3 adds 1 + 3 / 5 = 1.6 heat.
        return Rules.getGunHeat(power);
    }
}
