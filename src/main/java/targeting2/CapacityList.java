package targeting2;

import java.util.ArrayList;

/**
 * List that keeps the last {@code capacity} elements added: adding to a full list drops the
 * oldest first.
 */
final class CapacityList extends ArrayList<Object> {
    private final int capacity;

    CapacityList(final int capacity) {
        super(capacity);
        this.capacity = capacity;
    }

    @Override
    public boolean add(final Object element) {
        if (size() == capacity) {
            // remove(0) shifts every other element down, so an add to a full list costs time in
            // proportion to its size.
            remove(0);
        }
        return super.add(element);
    }
}
