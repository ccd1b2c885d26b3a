package targeting2;

/**
 * Creates a fresh per-enemy gun segment for the stats cache.
 */
final class StatsFactory2 implements IntFunction {

    /**
     * A single shared factory is enough, because apply keeps no state.
     */
    private static final StatsFactory2 INSTANCE = new StatsFactory2();

    private StatsFactory2() {
    }

    @Override
    public Object apply(int id) {
        // The id is ignored, and every enemy starts with an empty segment.
        return new GunSegment((byte) 0);
    }

    public static IntFunction get() {
        return INSTANCE;
    }
}
