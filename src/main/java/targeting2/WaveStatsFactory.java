/*
 * Singleton factory for WaveTracker's cache that returns a fresh per-enemy Buffer from
 * WaveTracker.createBuffer on each call, ignoring its argument.
 */
package targeting2;

final class WaveStatsFactory implements IntFunction {
	private static final WaveStatsFactory INSTANCE = new WaveStatsFactory();

	private WaveStatsFactory() {
	}

	@Override
	public final Object apply(final int n) {
		return WaveTracker.createBuffer();
	}

	public static IntFunction getInstance() {
		return INSTANCE;
	}
}
