package targeting2;

import java.util.BitSet;

/**
 * IndexSet held as bits; its iterator looks up the next set bit on each step, so bits cleared
 * during iteration are skipped.
 */
final class BitIndexSet implements IndexSet {
    private final BitSet bits;

    /**
     * An empty set with room for n indices.
     */
    BitIndexSet(final int n) {
        // n only sizes the initial storage; BitSet grows when a larger index is set.
        bits = new BitSet(n);
    }

    /**
     * The full set 0 to n-1; the byte only selects this constructor.
     */
    BitIndexSet(final int n, final byte full) {
        this(n);
        bits.set(0, n);
    }

    /**
     * An independent copy of the view.
     */
    BitIndexSet(final IndexView source) {
        // Starts with no reserved size and grows as indices from the view are set.
        this(0);
        for (IntIterator it = source.iterator(); it.hasNext(); ) {
            bits.set(it.nextInt());
        }
    }

    @Override
    public final int size() {
        // cardinality counts the set bits on every call, so this takes time in proportion to the
        // storage.
        return bits.cardinality();
    }

    @Override
    public final void add(final int index) {
        bits.set(index);
    }

    @Override
    public final void remove(final int index) {
        bits.clear(index);
    }

    @Override
    public final IndexIterator iterator() {
        return new IndexIterator() {
            private int last = -1;

            @Override
            public boolean hasNext() {
                // Does not move the cursor; it searches from last + 1 exactly as nextInt does.
                return bits.nextSetBit(last + 1) >= 0;
            }

            @Override
            public int nextInt() {
                last = bits.nextSetBit(last + 1);
                return last;
            }

            @Override
            public void remove() {
                // Clears the index nextInt last returned. The next search starts past it, so the
                // iteration goes on unaffected.
                bits.clear(last);
            }
        };
    }
}
