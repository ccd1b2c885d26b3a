/*
 * An immutable event naming the unit that has just been marked dead.
 */
package targeting2;

public final class UnitDeath
{
    public final Unit unit;

    public UnitDeath(Unit unit)
    {
        this.unit = unit;
    }
}
