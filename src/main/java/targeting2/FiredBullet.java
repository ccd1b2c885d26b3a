/*
 * Pairs the shot data recorded for a bullet with the game's Bullet object, and holds both
 * unchanged.
 */
package targeting2;

import robocode.Bullet;

public final class FiredBullet implements BulletRecord {

    private final FireInfo fire;
    private final Bullet bullet;

    public FiredBullet(FireInfo fire, Bullet bullet) {
        this.fire = fire;
        this.bullet = bullet;
    }

    @Override
    public final FireInfo getFire() {
        return fire;
    }

    @Override
    public final Bullet getBullet() {
        return bullet;
    }
}
