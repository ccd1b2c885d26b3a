package targeting2;

import java.util.ArrayList;

/**
 * Array-backed Bag that keeps insertion order, also across removals.
 */
final class ArrayBag extends ArrayList<Object> implements Bag {
}
