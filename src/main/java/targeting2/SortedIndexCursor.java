/*
 * Sorts a copy of the indices once at construction; callers check isDone before each index call,
 * then advance.
 */
package targeting2;

import java.util.Arrays;

/**
 * Sorts the given indices with an IntComparator, then yields them in that order.
 */
final class SortedIndexCursor implements IndexCursor {
    private final Integer[] order;
    private int position;

    SortedIndexCursor(final int[] indices, final IntComparator cmp) {
        order = new Integer[indices.length];
        for (int i = 0; i < indices.length; i++) {
            order[i] = indices[i];
        }
        // Boxed so Arrays.sort can take the comparator; that sort is stable, so tied indices keep
        // their input order.
        Arrays.sort(order, (a, b) -> cmp.compare(a, b));
    }

    @Override
    public final boolean isDone() {
        return position >= order.length;
    }

    @Override
    public final int index() {
        return order[position];
    }

    @Override
    public final void advance() {
        position++;
    }

    @Override
    public final int size() {
        return order.length;
    }
}
