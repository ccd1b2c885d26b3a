/*
 * Mutable tracking record for one gun segment. The constructor and reset both clear the rolling
 * average and restore defaults: lastTime -1, lastDirection -1, the other direction fields 1.
 */
package targeting2;

final class TrackingState {
	final RollingAverage sampler = new RollingAverage();
	long lastTime;
	int lastVelocitySign;
	int lastDirectionClass;
	int lastLateralDirection;
	int lastDirection;
	double lastVelocity;
	int timeSinceReverse;

	TrackingState() {
		reset();
	}

	final void reset() {
		sampler.clear();
		lastTime = -1;
		lastVelocitySign = 1;
		lastDirectionClass = 1;
		lastLateralDirection = 1;
		lastDirection = -1;
		lastVelocity = 0.;
		timeSinceReverse = 0;
	}
}
