package targeting2;

import robocode.Rules;

/**
 * Robocode's rules for bullet damage and radar turns.
 */
public final class RobotRules {
    /** Radar turns above this many radians become a full spin; smaller ones stop it. */
    public static final double MIN_TURN = 1e-9;

    private RobotRules() {}

    /** Damage a bullet of this power deals: 4p, plus 2(p - 1) above power 1. */
    public static double bulletDamage(double power) {
        // Power 3 deals 4 * 3 + 2 * 2 = 16, and power 0.5 deals 2.
        return Rules.getBulletDamage(power);
    }

    /** Energy a bullet of this power gives back to its shooter when it hits: 3p. */
    public static double bulletEnergyGain(double power) {
        // Power 2 gives back 6 energy.
        return Rules.getBulletHitBonus(power);
    }
}
