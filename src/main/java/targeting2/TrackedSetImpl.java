package targeting2;

import java.util.LinkedHashSet;

/**
 * Keeps units in the order they were added or last touched; among units scanned at the same
 * time, that order decides which comes first.
 */
final class TrackedSetImpl extends LinkedHashSet implements TrackedSet {
    @Override
    public final Object first() {
        Unit first = null;
        for (Object o : this) {
            Unit unit = (Unit) o;
            // Strict less-than keeps the earlier unit on a tie, so add and touch order breaks
            // ties.
            if (first == null || unit.getState().getTime() < first.getState().getTime()) first = unit;
        }
        return first;
    }

    @Override
    public final void touch(Unit unit) {
        // Re-adding puts the unit last in LinkedHashSet order; a unit not tracked is not added.
        if (remove(unit)) add(unit);
    }
}
