package targeting2;

/**
 * IntObjectMap for keys 0 to capacity-1, held in an array.
 */
final class IndexMap implements IntObjectMap {
    private final Object[] values;

    IndexMap(final int capacity) {
        values = new Object[capacity];
    }

    @Override
    public final Object get(final int key) {
        // A key outside 0 to capacity-1 throws ArrayIndexOutOfBoundsException, and a key never put
        // gives null.
        return values[key];
    }

    @Override
    public final void put(final int key, final Object value) {
        values[key] = value;
    }
}
