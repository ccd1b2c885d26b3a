package targeting2;

import robocode.Bullet;

/**
 * A bullet event for a unit, with the received flag.
 */
public final class BulletFired
{
    public final Unit unit;
    public final Bullet bullet;
    public final boolean received;
    
    public BulletFired(Unit unit, Bullet bullet, boolean received)
    {
        this.unit = unit;
        this.bullet = bullet;
        this.received = received;
    }
}
