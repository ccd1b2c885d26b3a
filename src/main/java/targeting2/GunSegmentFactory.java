package targeting2;

/**
 * Creates a fresh per-enemy gun segment for the stats cache.
 */
final class GunSegmentFactory implements IntFunction {

    /**
     * A single shared factory is enough, because apply keeps no state.
     */
    private static final GunSegmentFactory INSTANCE = new GunSegmentFactory();

    /**
     * Private, so get() is the only way to obtain one.
     */
    private GunSegmentFactory() {
    }

    @Override
    public Object apply(int id) {
        // The id is ignored, and every enemy starts with an empty segment.
        return new GunSegment((byte) 0);
    }

    /**
     * Every caller gets the same instance.
     */
    public static IntFunction get() {
        return INSTANCE;
    }
}
