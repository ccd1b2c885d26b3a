/*
 * Aims and fires at one or more enemies by replaying their recorded paths. onSample appends each
 * scanned position to a per-round TripleSink, remembers the latest stamp and features, and queues
 * a Sample. execute turns queued samples into waves on the WaveChecker. For every enemy it then
 * looks up the closest past situations in that enemy's tree and replays each to find where a wave
 * fired now would meet it. It turns the gun to the angle covering the most weight, and plan fires
 * on the next tick. insertWave adds a passed wave's sample to the tree.
 */
package targeting2;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class WaveTracker implements SampleListener, TrackerListener,
		SimpleTickListener, TeamStrategy {
	/**
	 * Per-enemy Buffer keyed by name, for at most 10 enemies; it holds the tree, the sinks, and
	 * the latest stamp and features.
	 */
	private final LruCache waveMap;
	private final BattleRobot ownRobot;
	private final UnitRoster battlefield;
	private final WaveChecker scheduler;
	/**
	 * Samples from scans since the last execute, waiting to be attached to a wave.
	 */
	private final Collection pendingSamples = new ArrayList();
	/**
	 * Tick at which the last aim is meant to fire; -1 means there is none.
	 */
	private long lastWaveTime = -1;
	private double lastBulletPower;
	/**
	 * Enemies covered by the last chosen angle; their energy bounds the next power.
	 */
	private List candidateEnemies = Collections.emptyList();
	/**
	 * Last computed distributions, kept for paint.
	 */
	private List distributions;
	private static final double MAX_TURN_RATE = robocode.Rules.MAX_TURN_RATE_RADIANS;

	public WaveTracker(final EventDispatcher registry,
					   final BattleRobot ownRobot,
					   final UnitRoster battlefield) {
		this.ownRobot = ownRobot;
		this.battlefield = battlefield;
		this.waveMap = new LruCacheImpl(10,
			WaveStatsFactory.getInstance());
		// Uses the WaveChecker the registry hands back, whose callback reports to this tracker.
		this.scheduler = (WaveChecker) registry.ensureRegistered(new WaveChecker(
			ownRobot, new WaveCallback(this)));
	}

	@Override
	public final void onRoundStart() {
		lastWaveTime = -1;
		candidateEnemies = Collections.emptyList();
		distributions = null;
		pendingSamples.clear();
		// Clearing the latest stamp and features makes computeDistribution return empty until the
		// enemy is scanned again. Trees and older sinks stay, so earlier rounds still supply
		// neighbors.
		final Iterator iter = waveMap.values().iterator();
		while (iter.hasNext()) {
			final Buffer b = (Buffer) iter.next();
			b.lastSample = null;
			b.values = null;
		}
	}

	@Override
	public final void onSample(final ScanEvent scan, final EnemyState sample) {
		final Unit enemy = scan.getUnit();
		final Buffer ctx = waveStatsFor(enemy);
		// Positions go to a sink keyed by round number, so one cursor walk never runs from one
		// round's path into another's.
		final int key = ownRobot.getRoundNum();
		final TripleSink buffer = (TripleSink) ctx.cache.get(key);
		final long time = scan.getTime();
		final double x = scan.getX();
		final double y = scan.getY();
		final int index = buffer.storeEntry(time, x, y);
		// The stamp keeps the round key, the entry offset and the pose, so a neighbor found later
		// can reopen the path from this point.
		final WaveStamp bundle = new WaveStamp(key, index, time, x,
			y, scan.getHeading());
		ctx.lastSample = bundle;
		final double[] features = ctx.values = extractFeatures(sample);
		pendingSamples.add(new Sample(features, bundle, enemy));
	}

	@Override
	public final void plan(final BotCommands commands) {
		final long tick = ownRobot.getTime();
		// Fires only on the tick execute aimed for (its time plus one), with the gun cooled and
		// energy above the power plus 0.02, so execute must have run on the previous tick.
		if (lastWaveTime != tick || !(ownRobot.getEnergy() >
			lastBulletPower + 0.02) ||
			ownRobot.getGunHeat() != 0.)
			return;
		commands.fire(lastBulletPower);
	}

	@Override
	public final void execute(final BotCommands commands) {
		final double bulletPower;
		if (Palette.isTcrm) {
			bulletPower = robocode.Rules.MAX_BULLET_POWER;
		} else {
			// Power is the least of own energy/6, 1300/nearest distance and the strongest
			// candidate's energy/3, kept between 0.1 and 1.99 against one opponent, or 3
			// otherwise. E.g. energy 60, nearest 500, candidate 45: min(10, 2.6, 15) = 2.6, capped
			// to 1.99 one-on-one.
			double minDistanceSq = Double.POSITIVE_INFINITY;
			for (final Unit unit : (Iterable<Unit>) battlefield.getEnemies()) {
				minDistanceSq = Math.min(minDistanceSq, GeometryUtil.squaredDistance(
					unit.getState().getPosition(), ownRobot.getPosition()));
			}
			final double nearestDistance = Math.sqrt(minDistanceSq);
			final Iterable targets = candidateEnemies.isEmpty() ?
				battlefield.getEnemies() : candidateEnemies;
			double maxEnemyEnergy = Double.NEGATIVE_INFINITY;
			for (final Unit unit : (Iterable<Unit>) targets) {
				maxEnemyEnergy = Math.max(maxEnemyEnergy, unit.getState().getEnergy());
			}
			final double maxPower = ownRobot.getOthers() <= 1 ? 1.99 : robocode.Rules.MAX_BULLET_POWER;
			bulletPower = Geometry.clamp(robocode.Rules.MIN_BULLET_POWER,
				GeometryUtil.minOfThree(ownRobot.getEnergy() / 6.,
				1300. / nearestDistance, maxEnemyEnergy / 3.), maxPower);
		}
		final Position ownPosition = ownRobot.getFirePosition();
		// The wave is for next tick, when plan fires, and starts from the gun's fire position.
		final long tick = ownRobot.getTime() + 1;
		final Fire shot = new Fire(battlefield.getSelf(), tick, bulletPower,
			ownPosition);

		// Every queued sample gets a wave carrying this shot; clearing the queue afterward makes
		// each sample used once.
		for (final Sample sample : (Collection<Sample>) pendingSamples) {
			scheduler.waves.add(new WaveEntry(shot, sample.target,
				sample, (byte) 0));
		}

		pendingSamples.clear();
		final double bulletSpeed = BulletRules.bulletSpeed(bulletPower);
		final List neighborResults = new ArrayList(10);
		// Results are added in the enemies' iteration order. Bit positions in the mask from
		// findBestGuessFactor follow this order, and selectByMask relies on the same order.
		for (final Unit unit : (Iterable<Unit>) battlefield.getEnemies()) {
			final NeighborSet distribution = computeDistribution(ownPosition,
				tick, bulletSpeed, unit);
			final double[] weights = ArrayUtil.resample(distribution, 11, true);
			neighborResults.add(new NeighborResult(distribution.items(),
				DoubleSources.wrap(weights), (byte) 0));
		}
		// Stored before the empty check, so paint shows the distributions even when no aim is
		// taken.
		distributions = neighborResults;

		if (neighborResults.size() == 0 || allEmpty(neighborResults))
			return;
		final long[] mask = new long[1];
		final double bestAngle = findBestGuessFactor(ownPosition,
			neighborResults,
			mask);
		// With no usable angle the gun is left alone and lastWaveTime is not updated, so plan will
		// not fire.
		if (Double.isNaN(bestAngle))
			return;
		// Recorded only after a valid angle, pairing the power with the aim that plan will use.
		lastWaveTime = tick;
		lastBulletPower = bulletPower;
		candidateEnemies = selectByMask(mask[0], battlefield.getEnemies());
		commands.turnGun(Geometry.normalizeAngle(
			bestAngle - ownRobot.getGunHeading()));
	}

	private static ArrayList selectByMask(
		final long mask, final Iterable enemies) {
		final ArrayList result = new ArrayList();
		int i = 0;
		// Bit i selects the i-th enemy in iteration order.
		for (final Unit unit : (Iterable<Unit>) enemies) {
			final boolean include = (mask >>> i & 1L) != 0L;
			if (include) {
				result.add(unit);
			}
			++i;
		}
		return result;
	}

	/**
	 * Also returns true for an empty list.
	 */
	private static boolean allEmpty(final List neighborResults) {
		for (final NeighborSet ns : (List<NeighborSet>) neighborResults) {
			if (!ns.isEmpty())
				return false;
		}
		return true;
	}

	/**
	 * Sweeps the angular intervals of all enemies' predicted points and returns the bearing inside
	 * the best overlap, writing the enemies covered there to outMask. Returns NaN when no point
	 * lies in the field or no rise and fall pair is found.
	 */
	private double findBestGuessFactor(final Position ownPosition,
									   final List neighborResults,
									   final long[] outMask) {
		final List crossings = new ArrayList();
		final int count = neighborResults.size();
		int enemyIndex = 0;
		// Each reachable point opens an angular interval (positive weight)
		// and closes it again (negative weight).
		for (final NeighborSet ns : (List<NeighborSet>) neighborResults) {
			final TripleIteratorCursor it = ns.cursor();
			while (it.hasNext()) {
				final Position point = (Position) it.current();
				// Points outside the field are skipped.
				if (isReachable(point)) {
					final double bearing =
						Geometry.absoluteBearing(ownPosition, point);
					// The half-width 18/distance approximates the angle subtended by half a
					// robot's width: at 300 it is 0.06 radians.
					final double halfWidth = 18. /
						Geometry.distance(ownPosition, point);
					crossings.add(new Crossing(
						Geometry.normalizeAngle(bearing - halfWidth),
						it.weight(), enemyIndex));
					crossings.add(new Crossing(
						Geometry.normalizeAngle(bearing + halfWidth),
						-it.weight(), enemyIndex));
				}
				it.advance();
			}
			++enemyIndex;
		}
		if (crossings.isEmpty())
			return Double.NaN;
		Collections.sort(crossings);
		// First pass: each enemy's running sum ends near zero, but it dips below zero when a
		// closing crossing sorts before its opening one; minSums records the lowest dip.
		final double[] sums = new double[count];
		final double[] minSums = new double[count];
		for (final Crossing crossing : (List<Crossing>) crossings) {
			final int index = crossing.index;
			final double sum = sums[index] + crossing.weight;
			sums[index] = sum;

			if (sum < minSums[index]) {
				minSums[index] = sum;
			}
		}
		// Seeds the second pass's sums from those minima.
		GeometryUtil.negateInto(sums, minSums);
		final BitMask currentSet = new BitMask(count);
		long bestMask = 0L;
		Crossing bestRise = null;
		Crossing firstFall = null;
		boolean prevPos = true;
		double bestScore = 0.;
		for (final Crossing crossing : (List<Crossing>) crossings) {
			final int index = crossing.index;

			// firstFall ends as the first closing crossing after the latest best rise; prevPos
			// re-arms whenever a better rise is found.
			if (crossing.weight < 0. && prevPos) {
				firstFall = crossing;
				prevPos = false;
			}

			final double sum = sums[index] + crossing.weight;
			sums[index] = sum;

			// A closed enemy's sum is zero up to rounding (about 1e-16); an open one's is far
			// above 1e-9.
			if (sum < 1e-9) {
				currentSet.clear(index);
			}

			// Scores are taken only at openings, where coverage can have grown.
			if (crossing.weight > 0.) {
				currentSet.set(index);
				final double score = GeometryUtil.probabilisticOr(sums);
				if (score > bestScore) {
					bestRise = crossing;
					prevPos = true;
					bestScore = score;
					bestMask = currentSet.words[0];
				}
			}
		}
		if (bestRise == null || firstFall == null) {
			Log.logger.error("{} {} contains null", bestRise, firstFall);
			return Double.NaN;
		}
		// Aims at the middle between the best rise and the first fall after it; the difference is
		// normalized first so the midpoint stays between them. E.g. a rise at 1.0 and a fall at
		// 1.2 give 1.1.
		final double bestAngle = Geometry.normalizeAngle(
			bestRise.position + Geometry.normalizeAngle(
			firstFall.position - bestRise.position) / 2.);
		outMask[0] = bestMask;
		return bestAngle;
	}

	/**
	 * Replays each of the enemy's nearest past situations against a wave fired now. Returns the
	 * points where it would have been hit, mapped into the present and weighted by the neighbor's
	 * weight.
	 */
	private NeighborSet computeDistribution(final Position ownPosition,
											final long referenceTime,
											final double bulletSpeed,
											final Unit enemy) {
		final Buffer wd = waveStatsFor(enemy);
		// There is nothing to match until the enemy has been scanned this round.
		if (wd.lastSample == null || wd.values == null) {
			return NeighborSets.empty();
		}
		// k grows as the square root of the tree size, up to 100: a tree of 50 entries gives 8.
		final int neighborCount = Math.min(100,
			(int) Math.ceil(Math.sqrt(wd.tree.size())));
		final NeighborSet neighborSet = wd.tree.kNearest(wd.values,
			neighborCount);
		final NeighborSetBuilder samples = new NeighborSetBuilder(
			neighborSet.size());
		final TripleIteratorCursor it = neighborSet.cursor();
		while (it.hasNext()) {
			final WaveStamp sample = (WaveStamp) it.current();
			final double weight = it.weight();
			final WaveStamp current = wd.lastSample;
			final TripleIterator buffer = ((TripleSink) wd.cache.get(
				sample.index)).openCursor(sample.offset);
			// dt is the time from the latest scan to the fire tick; refT is the matching fire time
			// on the past path.
			final double dt = referenceTime - current.time;
			// Our position relative to the enemy now is carried into the past sample's frame; a
			// new Point is passed because transformProbe changes its argument.
			final Point probe = transformProbe(current, sample,
				new Point(ownPosition));
			final double refT = sample.time + dt;
			Point hit = null;

			double prevT = Double.NaN;
			double prevX = Double.NaN;
			double prevY = Double.NaN;
			while (buffer.hasNext()) {
				final double t = buffer.firstValue();
				final double x = buffer.secondValue();
				final double y = buffer.thirdValue();
				// Coarse test with radius (t − refT + 1) × speed. Positions the wave has not
				// reached are skipped but kept as the previous point; !(ticks >= 0) also rejects
				// NaN.
				final double ticks = t - refT + 1.;

				if (!(ticks >= 0.) || !(Geometry.square(ticks * bulletSpeed) >
						Geometry.distanceSq(probe, x, y))) {
					buffer.advance();
					prevT = t;
					prevX = x;
					prevY = y;
					continue;
				}

				final Point crossing;
				// Bisects only when there is a previous point at a different time; otherwise the
				// current point is used as is.
				if (!Double.isNaN(prevT) && t != prevT) {
					// Bisect between the previous and the current sample for
					// the moment the wave reaches the recorded path.
					double lo = prevT;
					double hi = t;
					final double scale = 1. / (hi - lo);
					int i = 0;
					while (true) {
						final double mid = (lo + hi) / 2.;
						final double u = (mid - prevT) * scale;
						final double midX = (1. - u) * prevX + u * x;
						final double midY = (1. - u) * prevY + u * y;
						// The fine test uses a half-tick offset where the coarse test used one
						// tick.
						final double waveRadius = (mid - refT + .5) *
							bulletSpeed;
						final double distSq = Geometry.distanceSq(probe, midX, midY);

						if (waveRadius >= 0. && waveRadius * waveRadius >= distSq) {
							hi = mid;
						} else {
							lo = mid;
						}

						// Stops once the interval is 0.01 or less, which takes 7 halvings for a
						// one-tick gap (1/128), or after 20 steps with an error log.
						if (++i >= 20) {
							Log.logger.error("(i = {}) >= 10, t2 - t1 = {}", i, hi - lo);
						} else if (hi - lo > .01) {
							continue;
						}

						crossing = new Point(midX, midY);
						break;
					}
				} else {
					crossing = new Point(x, y);
				}
				// Maps the crossing back from the past frame into the present.
				hit = transformProbe(sample, current, crossing);
				break;
			}
			// A neighbor whose stored path ends before the wave catches it contributes nothing.
			if (hit != null) {
				samples.add(hit, weight);
			}
			it.advance();
		}
		return samples.build();
	}

	/**
	 * Moves a point from one stamp's frame to another's: subtract the origin, rotate by the
	 * heading difference, then add the new origin. The point passed in is changed and returned.
	 */
	private static Point transformProbe(final WaveStamp from,
										final WaveStamp to,
										final Point probe) {
		probe.subtractXY(from.x, from.y);
		probe.rotate(to.angle - from.angle);
		probe.translate(to.x, to.y);
		return probe;
	}

	/**
	 * A point counts as reachable only when the field contains it.
	 */
	private boolean isReachable(final Position point) {
		return ownRobot.getField().contains(point);
	}

	private Buffer waveStatsFor(final Unit enemy) {
		return (Buffer) waveMap.get(enemy.getName());
	}

	/**
	 * Draws the last distributions: gray for points outside the field, white for NaN weight, and
	 * otherwise red scaled by weight over the largest weight, drawn in ColorOrder's order.
	 */
	@Override
	public final void paint(final Painter painter) {
		if (distributions == null) {
			return;
		}
		double normalizer = 0.;
		for (final NeighborSet ns : (List<NeighborSet>) distributions) {
			final TripleIteratorCursor it = ns.cursor();
			while (it.hasNext()) {
				final double w = it.weight();
				if (w > normalizer) {
					normalizer = w;
				}
				it.advance();
			}
		}
		final List entries = new ArrayList();
		for (final NeighborSet ns : (List<NeighborSet>) distributions) {
			final TripleIteratorCursor it = ns.cursor();
			while (it.hasNext()) {
				final Position point = (Position) it.current();
				Color color;
				if (!isReachable(point)) {
					color = Color.GRAY;
				} else if (Double.isNaN(it.weight())) {
					color = Color.WHITE;
				} else {
					final float t = (float) (it.weight() / normalizer);
					color = new Color(t, 0f, 0f, 1f);
				}
				entries.add(new ColorPoint(color, point));
				it.advance();
			}
		}
		entries.sort(new ColorOrder(this));
		for (final Iterator iter = entries.iterator(); iter.hasNext(); ) {
			final ColorPoint entry = (ColorPoint) iter.next();
			final Color color = (Color) entry.getFirst();
			painter.setColor(color);
			final Position point = (Position) entry.getSecond();
			painter.drawMarker(point);
		}
	}

	/**
	 * Six features, mostly scaled into 0..1. Velocity from −8 to 8 maps through (8+v)/16, deltaV
	 * through (2+dv)/4, and turn rate across ±max. Then come 1/(1+x/k) decays: elapsed time 14
	 * gives 0.5, and shift 200 gives 0.5. The last is 1 over others, with 1e-20 keeping zero
	 * others finite.
	 */
	private static double[] extractFeatures(final EnemyState features) {
		return new double[]{(robocode.Rules.MAX_VELOCITY + features.velocity) * (0.25 * 0.25),
			(2. + features.deltaV) * (1. / 4.), (MAX_TURN_RATE + features.turnRate) *
			(1. / (2. * MAX_TURN_RATE)), 1. / (1. + features.elapsedTime / 14.),
			1. / (1. + features.shift / 200.),
			1. / (1e-20 + features.others)};
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onTick() {
	}

	@Override
	public final void onBattleStart() {
	}

	@Override
	public final void onBulletFired(final BulletFired event) {
	}

	@Override
	public final void onUnitDeath(final UnitDeath event) {
	}

	@Override
	public final void executeMove(final BotCommands commands) {
	}

	@Override
	public final void onUnitDamage(final UnitDamage event) {
	}

	@Override
	public final void onRoundEnd() {
	}

	@Override
	public final void onUnitScanned(final UnitScan event) {
	}

	@Override
	public final void planMove(final BotCommands commands) {
	}

	@Override
	public final void recordState() {
	}

	/**
	 * Adds the passed wave's Sample angles and stats to the enemy's tree, which
	 * computeDistribution searches; the payload must be a Sample.
	 */
	public static void insertWave(final WaveTracker tracker, final WavePassEvent event) {
		final Buffer wd = tracker.waveStatsFor(event.unit);
		final BinSearcher tree = wd.tree;
		tree.add(((Sample) event.payload).angles, ((Sample) event.payload)
			.stats);
	}

	/**
	 * Builds the per-enemy Buffer that the cache creates through WaveStatsFactory.
	 */
	static Buffer createBuffer() {
		return new Buffer((byte) 0);
	}

	/**
	 * Static entry point to extractFeatures.
	 */
	static double[] features(final EnemyState states) {
		return extractFeatures(states);
	}
}
