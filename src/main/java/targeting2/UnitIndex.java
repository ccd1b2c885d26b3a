package targeting2;

import java.util.Collection;

/**
 * Finds units by name, making a unit for a name not seen before.
 */
interface UnitIndex {
    /** Never null. */
    Object get(String name);

    /**
     * Includes every unit made by get, so asking for a name adds it here.
     */
    Collection values();
}
