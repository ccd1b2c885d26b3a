package targeting2;

/**
 * A ring of the latest states. Records arrive in time order, so a lookup is a binary search.
 */
final class StateHistoryImpl implements StateHistory {
    /**
     * Holds the latest 256 states; older ones are overwritten.
     */
    private final ScanEvent[] states = new ScanEvent[256];
    private int start;
    private int size;

    @Override
    public final void clear() {
        // Only the indices reset; old entries stay in the array until overwritten.
        start = 0;
        size = 0;
    }

    @Override
    public final void record(ScanResult state) {
        // When full, the oldest state makes room.
        if (size == states.length) {
            start = (start + 1) % states.length;
            size--;
        }
        // Example: full with start 10, start moves to 11, size drops to 255, and the new state
        // lands in slot (11 + 255) % 256 = 10.
        states[(start + size++) % states.length] = state;
    }

    /** Returns the empty state while nothing is recorded. */
    @Override
    public final ScanEvent at(long time) {
        if (size == 0) return ScanFactory.EMPTY;
        int lo = 0;
        int hi = size - 1;
        while (lo < hi) {
            // Rounding mid up lets lo = mid make progress; rounding down would loop forever once
            // hi = lo + 1.
            int mid = (lo + hi + 1) >>> 1;
            if (get(mid).timestamp() <= time) lo = mid;
            else hi = mid - 1;
        }
        // If every state is later than time, lo stays 0 and the oldest is returned.
        return get(lo);
    }

    private ScanEvent get(int i) {
        return states[(start + i) % states.length];
    }
}
