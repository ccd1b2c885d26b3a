package targeting2;

import java.util.ArrayList;
import java.util.Collection;

public final class RobotTracker implements TrackerListener, SubjectProvider,
		SimpleTickListener {
	private final CallerSubject waveListeners = new CallerSubject(
		WaveListener.class);
	private final LruCache targetStates;

	public RobotTracker(final BattleRobot ownRobot) {
		this.targetStates = new LruCacheImpl(10,
			TargetEntryFactory.create(ownRobot));
	}

	@Override
	public final void advance() {
		for (final TargetEntry state : (Collection<TargetEntry>) targetStates.values()) {
			state.movement.reset();
		}
	}

	@Override
	public final void onUnitScanned(final UnitScan scan) {
		final Unit target = scan.unit;
		// Each target has its own movement state, keyed by name.
		final MovementState state = ((TargetEntry) targetStates.get(
			target.getName())).movement;
		final ScanEvent scan_ = scan.state;
		final MovementState state_ = state;
		// The rate is one over the ticks since the last scan, floored at one tick, so gaps scale
		// deltas per tick.
		final double rate = 1. / Math.max(1., scan_.getTime() -
			state_.lastTime);
		final double lateral = scan_.getAngle();
		final double velocity = scan_.getVelocity();
		final double deltaV = (velocity - state_.lastVelocity) * rate;
		// The first scan has a NaN last lateral, and orDefault turns that into 0.
		final double accel = ArrayUtil.orDefault(
			Geometry.normalizeAngle(lateral - state_.lastLateral) * rate, 0.);
		final int facing = GeometryUtil.signOr(velocity, state_.lastDirection);
		// The run length resets to zero once acceleration opposes the facing direction; otherwise
		// it counts up.
		final long duration = Geometry.sign(deltaV) * facing < 0 ? 0L :
			state_.lastCount + 1;
		final double shift = RobotHelper.distanceToWall(state_.radar,
			scan_.getPosition());
		final int others = state_.ownRobot.getOthers();
		// The previous values must be read before these assignments overwrite them.
		state_.lastTime = scan_.getTime();
		state_.lastLateral = lateral;
		state_.lastVelocity = velocity;
		state_.lastDirection = facing;
		state_.lastCount = duration;
		final EnemyState sample = new EnemyState(velocity, deltaV, accel,
			duration, shift, others, facing, (byte) 0);
		final ScanEvent w = scan.state;
		// Each wave listener receives the scan together with the derived sample.
		for (final WaveListener listener : (ArrayList<WaveListener>) waveListeners.getHandlers()) {
			listener.onSample(w, sample);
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
	public final void onRoundEnd() {
	}

	@Override
	public final void onUnitDeath(final UnitDeath event) {
	}

	@Override
	public final void executeMove(final BotCommands tick) {
	}

	@Override
	public final void onUnitDamage(final UnitDamage event) {
	}

	@Override
	public final void onResume() {
	}

	@Override
	public final void onRoundStart() {
	}

	@Override
	public final void onBulletFired(final BulletFired event) {
	}

	@Override
	public final void planMove(final BotCommands tick) {
	}

	@Override
	public final void recordState() {
	}
}
