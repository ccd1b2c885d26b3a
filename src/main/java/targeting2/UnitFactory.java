/*
 * Creates UnitRecords and appends each to the shared list with the list size as index; apply
 * builds a non-teammate record and resets it, so it starts live with 100 energy.
 */
package targeting2;

import java.util.List;

final class UnitFactory implements Factory
{
    private final List units;
    
    UnitFactory(List units)
    {
        this.units = units;
    }
    
    final UnitRecord createUnit(String name, boolean teammate)
    {
        final UnitRecord unit = new UnitRecord(name, teammate, units.size());
        units.add(unit);
        return unit;
    }

    @Override
    public final Object apply(Object name)
    {
        final UnitRecord unit = createUnit((String) name, false);
        unit.reset();
        return unit;
    }
}
