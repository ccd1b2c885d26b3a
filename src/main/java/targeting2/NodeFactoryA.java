package targeting2;

/**
 * Creates the entries of the nearest-robot cache.
 */
final class NodeFactoryA implements IntFunction {
    private static final NodeFactoryA INSTANCE = new NodeFactoryA();

    private NodeFactoryA() {
    }

    /**
     * Always returns a new entry, whatever the key.
     */
    @Override
    public final Object apply(int key) {
        return new NearestEntry();
    }

    static IntFunction instance() {
        return INSTANCE;
    }
}
