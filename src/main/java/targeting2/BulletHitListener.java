package targeting2;

/**
 * Told when our bullet took energy from a unit, so the unit's next energy drop is not taken for
 * a shot of its own. Not a bus listener type: it rides along with a tracker listener.
 */
public interface BulletHitListener {
    /**
     * Receives the unit hit and the energy it lost to our bullet.
     */
    void onBulletHit(BulletHitEvent event);
}
