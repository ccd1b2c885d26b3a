package targeting2;

import robocode.Bullet;

/**
 * Published when a real bullet is matched to a tracked enemy wave.
 */
public final class WaveHit {
    /**
     * All fields are final, so a published hit cannot change.
     */
    public final Unit firer;
    public final FireInfo fire;
    public final Bullet bullet;
    /**
     * The bullet's received flag from BulletFired.
     */
    public final boolean hit;

    public WaveHit(Unit firer, FireInfo fire, Bullet bullet, boolean hit) {
        this.firer = firer;
        this.fire = fire;
        this.bullet = bullet;
        // Taken as given, not checked against the bullet's state.
        this.hit = hit;
    }
}
