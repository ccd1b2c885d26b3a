/*
 * Returns a new TripleStore for every key the buffer's LRU cache requests, ignoring the key;
 * instance() hands out the one shared factory.
 */
package targeting2;

/**
 * Creates the entries of a buffer's cache.
 */
final class BufferFactory implements IntFunction {
    private static final BufferFactory INSTANCE = new BufferFactory();

    private BufferFactory() {
    }

    @Override
    public final Object apply(int value) {
        return new TripleStore();
    }

    static IntFunction instance() {
        return INSTANCE;
    }
}
