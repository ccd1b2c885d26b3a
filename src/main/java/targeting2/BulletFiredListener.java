/*
 * Callback for the bullet events the tracker publishes per non-teammate unit.
 */
package targeting2;

public interface BulletFiredListener
{
    void onBulletFired(BulletFired evt);
}
