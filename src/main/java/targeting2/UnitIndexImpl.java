package targeting2;

import java.util.Collection;
import java.util.Map;

/**
 * A unit index over a map; names missing from it are made by the factory and kept.
 */
final class UnitIndexImpl implements UnitIndex {
    private final Map units;
    private final Factory factory;

    UnitIndexImpl(Map units, Factory factory) {
        this.units = units;
        this.factory = factory;
    }

    @Override
    public final Object get(String name) {
        // computeIfAbsent keeps the new unit; if the factory returns null nothing is kept and null
        // is returned.
        return units.computeIfAbsent(name, factory::apply);
    }

    @Override
    public final Collection values() {
        // A view of the map, so units made later by get appear in it.
        return units.values();
    }
}
