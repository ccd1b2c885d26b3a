/*
 * Pairs a fire event with its Geometry, held as Object, and the caller's payload until a
 * collision.
 */
package targeting2;

final class PendingCollision {

    final FireInfo event;
    final Object collision;
    final Object payload;

    PendingCollision(FireInfo event, Object collision, Object payload) {
        this.collision = collision;
        this.event = event;
        this.payload = payload;
    }
}
