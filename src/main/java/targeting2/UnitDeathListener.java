/*
 * Callback for UnitDeath events, which are published only for non-teammate units.
 */
package targeting2;

public interface UnitDeathListener
{
    void onUnitDeath(UnitDeath evt);
}
