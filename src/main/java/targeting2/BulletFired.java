package targeting2;

import robocode.Bullet;

/**
 * A bullet event for a unit. outgoing carries the received flag.
 */
public final class BulletFired
{
    public final Unit unit;
    public final Bullet bullet;
    public final boolean outgoing;
    
    public BulletFired(Unit unit, Bullet bullet, boolean outgoing)
    {
        this.unit = unit;
        this.bullet = bullet;
        this.outgoing = outgoing;
    }
}
