/*
 * An immutable event pairing a unit with energy change not booked as hits.
 */
package targeting2;

public final class UnitDamage
{
    public final Unit unit;
    public final double damage;
    
    public UnitDamage(Unit unit, double damage)
    {
        this.unit = unit;
        this.damage = damage;
    }
}
