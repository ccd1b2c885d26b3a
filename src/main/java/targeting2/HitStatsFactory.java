package targeting2;

/**
 * Creates a fresh EnemyGunStats for each target-index slot.
 */
final class HitStatsFactory implements IntFunction {
    private static final HitStatsFactory instance = new HitStatsFactory();

    private HitStatsFactory() {
    }

    @Override
    public final Object apply(int index) {
        return new EnemyGunStats((byte)0);
    }

    public static IntFunction getInstance() {
        return instance;
    }
}
