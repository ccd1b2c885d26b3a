/*
 * Per-target movement record bound to our robot and its battlefield. The constructor and reset
 * restore the start values: lastTime -1, lastDirection 1, zero velocity and count.
 */
package targeting2;

public final class MovementState {
	final BattleField field;
	final BattleRobot ownRobot;
	long lastTime;
	double lastHeading;
	double lastVelocity;
	int lastDirection;
	long lastCount;

	public MovementState(final BattleRobot ownRobot) {
		this.field = ownRobot.getField();
		this.ownRobot = ownRobot;
		reset();
	}

	public final void reset() {
		lastTime = -1;
		// NaN marks that no heading has been recorded yet.
		lastHeading = Double.NaN;
		lastVelocity = 0.;
		lastDirection = 1;
		lastCount = 0L;
	}
}
