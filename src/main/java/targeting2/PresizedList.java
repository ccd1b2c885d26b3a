package targeting2;

import java.util.AbstractList;

/**
 * Fixed-size list whose slots start as null and can be set in any order.
 */
final class PresizedList extends AbstractList<Object> {
    private final Object[] slots;

    /**
     * The size is fixed here, because add and remove are not overridden and AbstractList makes
     * them throw UnsupportedOperationException.
     */
    PresizedList(final int size) {
        slots = new Object[size];
    }

    @Override
    public final Object get(final int index) {
        return slots[index];
    }

    @Override
    public final Object set(final int index, final Object element) {
        final Object previous = slots[index];
        slots[index] = element;
        return previous;
    }

    @Override
    public final int size() {
        return slots.length;
    }
}
