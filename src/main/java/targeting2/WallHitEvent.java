package targeting2;

/**
 * The unit that hit the wall, and damage computed from its speed before the hit.
 */
public final class WallHitEvent {

    public final Unit body;
    public final double damage;

    WallHitEvent(Unit body, double damage) {
        this.body = body;
        this.damage = damage;
    }
}
