/*
 * Supplies the per-index constructor for WaveRegistry's cache: each apply call builds a new
 * PendingCollisionManager that shares the same WaveFactoryFn and CollisionListener.
 */
package targeting2;

final class CollisionManagerFactory implements IntFunction {
    private final WaveFactoryFn factory;
    private final CollisionListener listener;

    private CollisionManagerFactory(WaveFactoryFn factory, CollisionListener listener) {
        this.factory = factory;
        this.listener = listener;
    }
    /**
     * The index is ignored, so every table is built the same way.
     */
    @Override public final Object apply(int ix) { return new PendingCollisionManager(factory, listener); }

    public static IntFunction create(WaveFactoryFn factory, CollisionListener listener) { return new CollisionManagerFactory(factory, listener); }
}
