package targeting2;

public final class MovementState {
	final BattleField radar;
	final BattleRobot ownRobot;
	long lastTime;
	double lastLateral;
	double lastVelocity;
	int lastDirection;
	long lastCount;

	public MovementState(final BattleRobot ownRobot) {
		this.radar = ownRobot.getField();
		this.ownRobot = ownRobot;
		reset();
	}

	public final void reset() {
		lastTime = -1;
		// NaN marks that no lateral angle has been recorded yet.
		lastLateral = Double.NaN;
		lastVelocity = 0.;
		lastDirection = 1;
		lastCount = 0L;
	}
}
