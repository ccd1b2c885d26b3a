/*
 * Singleton factory that gives each fire a new LinearBoundsTracker. The constructor is private, so
 * getInstance always returns the one shared object.
 */
package targeting2;

final class BoundsTrackerFactory implements WaveFactoryFn {
    private static final BoundsTrackerFactory instance = new BoundsTrackerFactory();

    private BoundsTrackerFactory() {
    }

    @Override
    public final Geometry createCollision(FireInfo source) {
        return new LinearBoundsTracker(source);
    }

    public static WaveFactoryFn getInstance() {
        return instance;
    }
}
