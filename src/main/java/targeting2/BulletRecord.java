package targeting2;

import robocode.Bullet;

/**
 * Pairs a fire with the bullet it produced.
 */
public interface BulletRecord {

    /**
     * @return the fire providing the bullet virtually
     *
     * @see #getBullet()
     */
    FireInfo getFire();

    /**
     * @return the publicly visible {@code Bullet}
     *
     * @see #getFire()
     */
    Bullet getBullet();
}
