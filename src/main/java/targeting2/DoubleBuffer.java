package targeting2;

import java.util.Arrays;

/**
 * Growable array of doubles. Growth replaces {@code array} with a larger copy, so holders of the
 * old array keep seeing the old contents.
 */
public final class DoubleBuffer implements DoubleSource {
    double[] array;
    int size;

    DoubleBuffer(final int initialCapacity) {
        this(new double[initialCapacity]);
    }

    /**
     * Adopts the given array as storage, starting empty.
     */
    DoubleBuffer(final double[] storage) {
        // The array is used as given, not copied, so writes land in the caller's array until
        // growth replaces it.
        array = storage;
    }

    /**
     * Makes room for at least minCapacity values.
     */
    final void grow(final int minCapacity) {
        if (minCapacity > array.length) {
            // Grows to at least double, e.g. 10 slots needing 11 become 20. A zero-length array
            // still grows, since the new length is at least minCapacity.
            array = Arrays.copyOf(array, Math.max(minCapacity, 2 * array.length));
        }
    }

    final void add(final double value) {
        grow(size + 1);
        array[size++] = value;
    }

    final void addAll(final double[] source, final int offset, final int length) {
        grow(size + length);
        // Copies after growing, so offset and length must lie inside source.
        System.arraycopy(source, offset, array, size, length);
        size += length;
    }

    /**
     * Keeps the contents and makes the size n, growing if needed.
     */
    final void setSize(final int n) {
        grow(n);
        // Values past the old size are whatever the array held, zeros where nothing was written.
        size = n;
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final double valueAt(final int index) {
        return array[index];
    }
}
