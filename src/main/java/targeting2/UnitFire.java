/*
 * Holds a unit and its energy; the tracker builds one per energy notice.
 */
package targeting2;

public final class UnitFire
{
    private final Unit unit;
    private final double energy;
    
    public UnitFire(Unit unit, double energy)
    {
        this.unit = unit;
        this.energy = energy;
    }
}
