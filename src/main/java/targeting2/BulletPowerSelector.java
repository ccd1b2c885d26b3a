/*
 * Chooses bullet power per enemy from distance, both robots' energy, the enemy's remaining energy
 * and its recent behaviour. onUnitScanned tallies scans that pass a
 * velocity-times-relative-bearing test, and onWaveEvent keeps an average of the power the enemy
 * fires. Both write into a per-enemy BinStats held in a 10-entry LruCache, which getBulletPower
 * reads. onRoundStart resets every BinStats. Intermediate caps are snapped to the BINS table by
 * roundToBinEdge.
 */
package targeting2;

import java.util.Arrays;
import java.util.Collection;

import robocode.Rules;

public final class BulletPowerSelector
		implements BulletPowerRule, WaveObserver, TrackerListener,
		SimpleTickListener {
	private static final double[] BINS = new double[]{ //
			0.1, 0.15, 0.25, 0.35, 0.45, 0.65, 0.75, 0.85, 0.95, 1.15, //
			1.25, 1.35, 1.45, 1.75, 1.85, 1.95, 2.35, 2.45, 2.95 //
	};

	private final BattleRobot ownRobot;
	private final LruCache enemyStats = new LruCacheImpl(10,
		BinStatsFactory.getInstance());

	public BulletPowerSelector(final BattleRobot ownRobot) {
		this.ownRobot = ownRobot;
	}

	@Override
	public final void onRoundStart() {
		for (final BinStats stats : (Collection<BinStats>) enemyStats.values()) {
			stats.reset();
		}
	}

	@Override
	public final void onUnitScanned(final UnitScan scan) {
		final Unit unit = scan.unit;
		final BinStats stats = statsFor(unit);
		final ScanEvent state = unit.getState();
		final double relB = Geometry.normalizeAngle(state.getHeading() -
			Geometry.absoluteBearing(state.getPosition(),
			ownRobot.getPosition()));
		// A scan counts as a hit when velocity times the normalized bearing difference exceeds 6;
		// every scan counts as a shot.
		final boolean isNearHeadOn = state.getVelocity() * relB > 6.;
		if (isNearHeadOn) {
			stats.hits += 1.;
		}
		stats.shots += 1.;
	}

	@Override
	public final void onWaveEvent(final WaveEvent event) {
		final BinStats stats = statsFor(event.source);
		final FireInfo fire = event.bullet;

		// The first fire after a reset seeds the average directly; later fires are blended in with
		// factor 5/6.
		if (stats.lastFire == null) {
			stats.averagePower = fire.getPower();
		} else {
			stats.averagePower = Geometry.blend(stats.averagePower,
				fire.getPower(), 5. / 6.);
		}
		stats.lastFire = fire;
	}

	@Override
	public final double getBulletPower(final Unit enemy) {
		if (Palette.isTcrm) {
			return Rules.MAX_BULLET_POWER;
		}

		final BinStats stats = statsFor(enemy);
		// Favorable needs more than 10 shots and a hit ratio above one half, e.g. 7 hits out of 12
		// shots.
		final boolean isFavorable = (stats.shots > 10.) &&
			(1. * stats.hits / stats.shots > .5);
		final double dist = Geometry.distance(ownRobot.getPosition(),
			enemy.getState().getPosition());
		// && binds tighter than ||, so this means full power at 150 or closer, or under 325 when
		// favorable, and 1.95 otherwise; beyond 325 the base is therefore always 1.95.
		final double basePower =
			(dist <= 150. || isFavorable &&
				dist < 325.) ? Rules.MAX_BULLET_POWER : 1.95;
		double power = basePower;

		if (dist > 325.) {
			// Beyond 325, power falls off as 1300/dist: at 520 that gives 2.5, which snaps down to
			// 2.45.
			power = Geometry.min(power, roundToBinEdge(1300. / dist));
		}

		final double ownEnergy = ownRobot.getEnergy();
		final double enemyEnergy = enemy.getState().getEnergy();
		if (dist > 325.) {
			// The threshold grows with the enemy's energy lead and stays within 35..63; below it,
			// power scales with our own energy. E.g. own 30, enemy 40: the threshold is 40, so
			// 0.75 × 1.95 ≈ 1.46, which snaps to 1.45.
			final double threshold = Geometry.clamp(35., (enemyEnergy - ownEnergy) * 4.,
				63.);
			if (ownEnergy < threshold) {
				power = Geometry.min(power,
					roundToBinEdge(Geometry.clamp(0., ownEnergy / threshold, 1.) *
					basePower));
			}
		} else if (dist > 75.) {
			power = Geometry.min(power, roundToBinEdge(ownEnergy / 6.));
		} else {
			power = Geometry.min(power, roundToBinEdge(ownEnergy / 2.));
		}

		// Below 17 enemy energy, power is capped at the smallest bin that still kills. This
		// inverts Robocode damage (4p up to power 1, 6p−2 above it) with a 1% margin. E.g. energy
		// 10 gives 10.1, then 2.017, then 2.35. Above 16 after scaling, the infinite value lands
		// past the table and gives 2.95.
		if (enemyEnergy < 17.) {
			final double scaledEnergy = enemyEnergy * 1.01;
			final double killPower = scaledEnergy > 16. ? Double.POSITIVE_INFINITY :
				(scaledEnergy > 4. ? (scaledEnergy + 2.) / 6. : scaledEnergy / 4.);

			final int index = Arrays.binarySearch(BINS, killPower +
				1e-9);
			power = Geometry.min(power,
				index < 0 ? (-1 - index == 0 ? BINS[0]
					: (-1 - index == 19 ? BINS[18] : BINS[-1 - index])) :
				BINS[index]);
		}

		// At range and without a favorable record, this compares both robots' energy after the
		// flight time. When our ratio is under 1.3, power is pulled toward the enemy's average: at
		// a ratio of 1.2 the blend factor is 0.5, and at 1.1 or less it is 0. The min keeps the
		// result no higher than before.
		if (dist > 200. && !isFavorable) {
			final double averagePower = ArrayUtil.orDefault(
				statsFor(enemy).averagePower, 3.);
			final double flightTime = dist / BulletRules.bulletSpeed(power);
			final double energyRatio =
				energyAfterFlight(ownEnergy, power, flightTime) /
					energyAfterFlight(enemyEnergy, averagePower, flightTime);
			if (energyRatio < 1.3) {
				power = Geometry.min(power,
					roundToBinEdge(Geometry.blend(averagePower, power,
					Geometry.clamp(0., (energyRatio - 1.1) / (1.3 - 1.1), 1.))));
			}
		}
		// Final clamp to Robocode's legal range of 0.1 to 3.
		return Geometry.clamp(Rules.MIN_BULLET_POWER, power, Rules.MAX_BULLET_POWER);
	}

	private double energyAfterFlight(final double energy,
								final double bulletPower,
								final double flightTime) {
		// Subtracts power times flight time divided by the square root of (1 + power/5)/cooling
		// rate, floored at 1e-9 so the ratio never divides by zero.
		return GeometryUtil.max(1e-9, energy - bulletPower *
			(flightTime / Math.sqrt(
				(1. + bulletPower / 5.) / ownRobot.getGunCoolingRate())));
	}

	/**
	 * Snaps down to the largest bin not above power + 0.051, clamped at both table ends: 1.0 gives
	 * 0.95, 1.1 gives 1.15, and anything under 0.049 gives 0.1.
	 */
	private static double roundToBinEdge(final double power) {
		final int index = Arrays.binarySearch(BINS, power + .051);
		return index >= 0 ? BINS[index] : (-1 - index == 0 ? BINS[0] :
			(-1 - index == 19 ?
			BINS[18] : BINS[-1 - index - 1]));
	}

	private BinStats statsFor(final Unit enemy) {
		// Stats are keyed by enemy name, so they follow a robot across rounds.
		return (BinStats) enemyStats.get(enemy.getName());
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
	public final void onWaveBreak(final WaveBreak event) {
	}

	@Override
	public final void onUnitDamage(final UnitDamage event) {
	}

	@Override
	public final void onRoundEnd() {
	}

	@Override
	public final void planMove(final BotCommands commands) {
	}

	@Override
	public final void recordState() {
	}

	@Override
	public final void onWaveHit(final WaveHit event) {
	}
}
