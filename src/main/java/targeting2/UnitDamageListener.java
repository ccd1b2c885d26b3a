/*
 * Callback for the UnitDamage events that the tracker publishes for non-teammates.
 */
package targeting2;

public interface UnitDamageListener
{
    void onUnitDamage(UnitDamage evt);
}
