/*
 * Joins the four tracker callbacks with BusListener so one listener can register for all of them.
 */
package targeting2;

public interface TrackerListener extends BulletFiredListener, UnitDeathListener, UnitDamageListener,
        UnitScanListener, BusListener
{
}
