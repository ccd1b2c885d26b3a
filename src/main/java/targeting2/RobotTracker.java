/*
 * Turns each scan of a unit into a movement sample and hands it, with the raw scan state, to every
 * SampleListener registered on its subject. Each robot's movement state lives in an LRU cache of
 * ten entries keyed by the robot's name. Each scan reads that state's previous values and then
 * overwrites them. onRoundStart resets every cached state, and the other callbacks do nothing.
 */
package targeting2;

import java.util.ArrayList;
import java.util.Collection;

public final class RobotTracker implements TrackerListener, SubjectProvider,
		SimpleTickListener {
	private final CallerSubject waveListeners = new CallerSubject(
		SampleListener.class);
	private final LruCache targetStates;

	public RobotTracker(final BattleRobot ownRobot) {
		this.targetStates = new LruCacheImpl(10,
			TargetEntryFactory.create(ownRobot));
	}

	@Override
	public final void onRoundStart() {
		for (final TargetEntry entry : (Collection<TargetEntry>) targetStates.values()) {
			entry.movement.reset();
		}
	}

	@Override
	public final void onUnitScanned(final UnitScan scan) {
		final Unit target = scan.unit;
		final MovementState state = ((TargetEntry) targetStates.get(
			target.getName())).movement;
		final ScanEvent scanState = scan.state;
		// Changes are divided by the ticks since the last scan, with a floor of one, so they
		// become per-tick rates; a velocity change of 4 over 2 ticks gives deltaV 2.
		final double rate = 1. / Math.max(1., scanState.getTime() -
			state.lastTime);
		final double heading = scanState.getHeading();
		final double velocity = scanState.getVelocity();
		final double deltaV = (velocity - state.lastVelocity) * rate;
		// The first scan has a NaN last heading, and orDefault turns that into 0.
		final double turnRate = ArrayUtil.orDefault(
			Geometry.normalizeAngle(heading - state.lastHeading) * rate, 0.);
		final int facing = GeometryUtil.signOr(velocity, state.lastDirection);
		// The run count restarts at 0 when the sign of the velocity change times facing is
		// negative; otherwise it grows by one on each scan.
		final long duration = Geometry.sign(deltaV) * facing < 0 ? 0L :
			state.lastCount + 1;
		final double wallDistance = RobotHelper.distanceToWall(state.field,
			scanState.getPosition());
		final int others = state.ownRobot.getOthers();
		// The state is stored only after every delta is computed, because those deltas read the
		// previous values.
		state.lastTime = scanState.getTime();
		state.lastHeading = heading;
		state.lastVelocity = velocity;
		state.lastDirection = facing;
		state.lastCount = duration;
		final EnemyState sample = new EnemyState(velocity, deltaV, turnRate,
			duration, wallDistance, others, facing, (byte) 0);
		for (final SampleListener listener : (ArrayList<SampleListener>) waveListeners.getHandlers()) {
			listener.onSample(scanState, sample);
		}
	}

	@Override
	public final Iterable getSubjects() {
		return DoubleSources.wrap(new Subject[]{waveListeners});
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onTick() {
	}

	@Override
	public final void onUnitDeath(final UnitDeath event) {
	}

	@Override
	public final void executeMove(final BotCommands botCommands) {
	}

	@Override
	public final void onUnitDamage(final UnitDamage event) {
	}

	@Override
	public final void onRoundEnd() {
	}

	@Override
	public final void onBattleStart() {
	}

	@Override
	public final void onBulletFired(final BulletFired event) {
	}

	@Override
	public final void planMove(final BotCommands botCommands) {
	}

	@Override
	public final void recordState() {
	}
}
