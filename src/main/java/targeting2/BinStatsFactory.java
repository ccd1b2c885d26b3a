/*
 * Singleton factory passed to LruCacheImpl that builds a fresh BinStats on each call, ignoring its
 * int argument.
 */
package targeting2;

final class BinStatsFactory implements IntFunction {
	private static final BinStatsFactory INSTANCE = new BinStatsFactory();

	private BinStatsFactory() {
	}

	@Override
	public final Object apply(final int n) {
		return new BinStats();
	}

	public static IntFunction getInstance() {
		return INSTANCE;
	}
}
