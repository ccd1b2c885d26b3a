package targeting2;

/**
 * Creates the risk nodes of the path tracker.
 */
final class NodeFactoryB implements ObjectSupplier {
    private static final NodeFactoryB INSTANCE = new NodeFactoryB();

    private NodeFactoryB() {
    }

    /**
     * Always returns a new node with its own point and tracker.
     */
    @Override
    public final Object get() {
        return new RiskNode();
    }

    static ObjectSupplier instance() {
        return INSTANCE;
    }
}
