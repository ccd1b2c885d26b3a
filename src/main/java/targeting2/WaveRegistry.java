/*
 * Holds one WaveTable per cache index, created through CollisionManagerFactory with a shared
 * factory and listener.
 */
package targeting2;

public final class WaveRegistry {
    public final LruCache<WaveTable> tables;


    public WaveRegistry(WaveFactoryFn factory, CollisionListener listener) {
        this.tables = new LruCacheImpl<>(10, CollisionManagerFactory.create(factory, listener));
    }
}
