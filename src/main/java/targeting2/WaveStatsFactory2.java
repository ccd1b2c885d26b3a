package targeting2;

/**
 * Supplies the geometry tracker that follows the bounds of each wave added to the visualizer.
 */
final class WaveStatsFactory2 implements WaveFactoryFn {
    private static final WaveStatsFactory2 instance = new WaveStatsFactory2();

    private WaveStatsFactory2() {
    }

    @Override
    public final Geometry createCollision(FireInfo source) {
        return new LinearBoundsTracker(source);
    }

    public static WaveFactoryFn getInstance() {
        return instance;
    }
}
