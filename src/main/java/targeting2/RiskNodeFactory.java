package targeting2;

/**
 * Creates the risk nodes of the path tracker.
 */
final class RiskNodeFactory implements ObjectSupplier {
    /**
     * The factory has no fields, so one shared instance serves every pool.
     */
    private static final RiskNodeFactory INSTANCE = new RiskNodeFactory();

    private RiskNodeFactory() {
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
