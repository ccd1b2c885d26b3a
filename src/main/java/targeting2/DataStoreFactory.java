/*
 * Singleton factory for the outer stats cache. It ignores the index and gives each missing firer
 * slot a new ten-slot LruCacheImpl, whose own factory then builds the EnemyGunStats.
 */
package targeting2;

final class DataStoreFactory implements IntFunction {
    private static final DataStoreFactory instance = new DataStoreFactory();

    private DataStoreFactory() {
    }

    @Override
    public final Object apply(int index) {
        return new LruCacheImpl(10, HitStatsFactory.getInstance());
    }

    public static IntFunction getInstance() {
        return instance;
    }
}
