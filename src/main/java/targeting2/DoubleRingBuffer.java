/*
 * Fills its 11 slots in order, then overwrites the oldest value and moves start forward, so start
 * marks the oldest kept value.
 */
package targeting2;

/**
 * DoubleRing holding the last 11 values.
 */
final class DoubleRingBuffer implements DoubleRing {
    private final double[] values = new double[11];
    private int start;
    private int size;

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final void clear() {
        start = 0;
        size = 0;
    }

    @Override
    public final double oldest() {
        return values[start];
    }

    /**
     * Never rejects a value, so always returns true.
     */
    @Override
    public final boolean add(final double value) {
        if (size < values.length) {
            // While the ring is still filling, start stays put; for example, start 0 and size 3
            // writes to slot 3.
            values[(start + size++) % values.length] = value;
        } else {
            values[start] = value;
            // When full, the value at start is overwritten and start moves on one, wrapping from
            // slot 10 to 0.
            start = (start + 1) % values.length;
        }
        return true;
    }
}
