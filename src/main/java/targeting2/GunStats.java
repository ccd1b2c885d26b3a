/*
 * Per-enemy fire and hit record that WaveManager uses to place inferred shots.
 */
package targeting2;

final class GunStats {
    long lastFireTime;
    FireInfo lastWave = null;
    long lastHitTime;
    double lastHitDamage;

    GunStats() { }
}
