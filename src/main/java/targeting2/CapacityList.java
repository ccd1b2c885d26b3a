package targeting2;

import java.util.ArrayList;

/**
 * Growable list created with an expected capacity.
 */
final class CapacityList extends ArrayList<Object> {

    CapacityList(final int expectedCapacity) {
        super(expectedCapacity);
    }
}
