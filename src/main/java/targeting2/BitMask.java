package targeting2;

/**
 * Fixed-size bitset; bit i is bit i%64 of words[i/64].
 */
final class BitMask {
    final long[] words;

    BitMask(final int nbits) {
        // Rounds up to whole words, e.g. 65 bits need 2 longs.
        words = new long[(nbits + 63) >>> 6];
    }

    final void set(final int index) {
        // A long shift uses only the low six bits of the count, so this is bit index % 64.
        words[index >>> 6] |= 1L << index;
    }

    final void clear(final int index) {
        words[index >>> 6] &= ~(1L << index);
    }
}
