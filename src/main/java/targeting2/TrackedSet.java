package targeting2;

import java.util.Collection;

/**
 * The enemies the radar tracks, in the order the radar should visit them.
 */
interface TrackedSet extends Collection {
    /**
     * Returns the unit scanned least recently, or null if there is none.
     */
    Object first();

    /**
     * Moves a tracked unit behind the others, once the radar has passed it.
     */
    void touch(Unit unit);
}
