/*
 * Returns a new NearestEntry for every key the cache requests, ignoring the key; a new entry
 * starts at distance 0 with nearest null.
 */
package targeting2;

/**
 * Creates the entries of the nearest-robot cache.
 */
final class NearestEntryFactory implements IntFunction {
    private static final NearestEntryFactory INSTANCE = new NearestEntryFactory();

    private NearestEntryFactory() {
    }

    @Override
    public final Object apply(int key) {
        return new NearestEntry();
    }

    static IntFunction instance() {
        return INSTANCE;
    }
}
