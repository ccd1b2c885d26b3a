package targeting2;

final class TrackingState {
	final RollingAverage sampler = new RollingAverage();
	long lastTime;
	int hitCount;
	int missCount;
	int streak;
	int lastDirection;
	double lastAngle;
	int lastBin;

	TrackingState() {
		reset();
	}

	/**
	 * Counters restart at one rather than zero, so ratios built from them never divide by zero.
	 */
	final void reset() {
		sampler.clear();
		lastTime = -1;
		hitCount = 1;
		missCount = 1;
		streak = 1;
		lastDirection = -1;
		lastAngle = 0.;
		lastBin = 0;
	}
}
