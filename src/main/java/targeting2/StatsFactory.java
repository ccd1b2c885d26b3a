/*
 * Singleton factory for WaveManager's stats cache; it ignores the index and returns a new GunStats
 * on each call.
 */
package targeting2;

final class StatsFactory implements IntFunction {
    private static final StatsFactory INSTANCE = new StatsFactory();

    private StatsFactory() {
    }

    public final Object apply(int idx) {
        return new GunStats();
    }

    public static IntFunction instance() {
        return INSTANCE;
    }
}
