package targeting2;

/**
 * Our bullet hit a unit: the unit and the positive energy it lost to the hit. Not robocode's
 * BulletHitEvent.
 */
public final class BulletHitEvent {
    public final Unit unit;
    public final double amount;

    public BulletHitEvent(Unit unit, double amount) {
        // Both fields are final, so an event never changes after it is built.
        this.unit = unit;
        this.amount = amount;
    }
}
