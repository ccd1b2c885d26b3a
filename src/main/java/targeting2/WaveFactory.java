/*
 * Shared singleton that gives each wave a LinearBoundsTracker built from its fire, for the wave
 * registry's collision tracking.
 */
package targeting2;

final class WaveFactory implements WaveFactoryFn {

    private static final WaveFactory INSTANCE = new WaveFactory();

    private WaveFactory() {
    }

    @Override
    public Geometry createCollision(FireInfo origin) {
        return new LinearBoundsTracker(origin);
    }

    public static WaveFactoryFn get() {
        return INSTANCE;
    }
}
