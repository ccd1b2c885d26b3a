package targeting2;

import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.HitByBulletEvent;

/**
 * The bot's bullets: our own shots (render) and the fate of every bullet, ours or theirs.
 */
public interface Shootable extends ShotListener {
    void onBulletHit(BulletHitEvent event);

    void onBulletMissed(BulletMissedEvent event);

    void onBulletHitBullet(BulletHitBulletEvent event);

    /**
     * This one reports an enemy bullet hitting us; the other three report our own bullets.
     */
    void onHitByBullet(HitByBulletEvent event);
}
