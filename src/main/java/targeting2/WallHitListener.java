/*
 * Receives the WallHitEvents that WallCollisionHandler broadcasts for each detected wall hit.
 */
package targeting2;

public interface WallHitListener extends BusListener {

    void onWallHit(WallHitEvent event);
}
