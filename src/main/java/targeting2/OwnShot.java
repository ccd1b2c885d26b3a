package targeting2;

import robocode.Bullet;

/**
 * Our own shot, just fired: the tick, the bullet and where it left the gun.
 */
public final class OwnShot {
    /**
     * The tick the shot was fired on, matching the Bullet's launch.
     */
    public final long time;
    public final Bullet bullet;
    public final Position position;

    /**
     * Keeps the given references, so a mutable Position may still change later.
     */
    public OwnShot(long time, Bullet bullet, Position position) {
        this.time = time;
        this.bullet = bullet;
        this.position = position;
    }
}
