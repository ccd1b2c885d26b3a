package targeting2;

import java.awt.Color;
import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import robocode.robotinterfaces.peer.ITeamRobotPeer;

/**
 * Team message channel, plus static helpers that weigh the danger of a wave.
 */
public final class WaveAim implements KeyedSet
{
	public boolean enabled = false;

	/** The ITeamRobotPeer the model is talking through. */
	public ITeamRobotPeer teamPeer;

	/** The names of the teammates. */
	public Set teammates;

	public boolean broadcasting;

	public int teamSize;

	/**
	 * Sums, over every robot state on the wave, the robot's weight times the kernel mass near the
	 * given bearing, then scales the total by the inverse weight sum and by wave.distance. With
	 * nymph set, the kernel bandwidth is 30 over the distance and each robot's bearing term gets
	 * 0.1 added.
	 */
	public static double expectedDamage(SurfWave wave, Coords coords, boolean nymph)
	{
		/* get the distance */
		double distanceCorrection = nymph ? 30 / GeometryUtil.distance(wave.source.getOrigin(), coords.position)
				: coords.halfWidth;

		/* get the sum of weights for all robots */
		double inverseWeightSum = inverseTotalWeight(wave);

		// Stays zero when the wave has no robot states, so the method then returns zero.
		double weightedDanger = 0.0;

		/* loop through the robots */
		final List robotStates = wave.robotStates;
		for (int i = 0, n = robotStates.size(); i < n; i++)
		{
			/* get the offset from the direct line */
			final GameState robotState = (GameState) robotStates.get(i);
			final double bearingOffset = angleOffset(wave, robotState);

			final Learner dangerModel = wave.activeDanger;

			double bearingDanger;
			final Distribution dbins;
			// The distribution is fetched inside the condition so an empty or missing model falls
			// back to a single kernel on the direct bearing.
			if (wave.useDanger && dangerModel != null && !(dbins = dangerModel.getDistribution()).isEmpty())
			{
				double binDanger = 0.0;
				final double factor = BulletPhysics.waveSpeedFactor(wave.source);
				for (final EntryCursor binCursor = dbins.entries(); binCursor.hasNext(); )
				{
					// Each bin offset is stretched by the wave speed factor and by the surfing
					// spread before it is added to the direct bearing.
					double setBearing = bearingOffset + binCursor.value() * factor * wave.surfingStats.lateralDirection;

					/* skip bearings the wave marks as dangerous */
					if (!wave.isDangerousAt(GeometryUtil.normalizeAngle(setBearing)))
					{
						binDanger += binCursor.weight() * (nymph ? kernelTail(coords.bearing, setBearing, distanceCorrection)
								: kernel(coords.bearing, setBearing, distanceCorrection));
					}

					// The cursor has to advance on every pass, skipped bins included, or the loop
					// never ends.
					binCursor.advance();
				}

				bearingDanger = binDanger;
			}
			else
			{
				// The 0.0 term has no effect on the result.
				bearingDanger = 0.0 + kernel(coords.bearing, bearingOffset, distanceCorrection);
			}
			if (nymph)
			{
				bearingDanger += .1;
			}

			// Closer robots weigh more: 2 / (separation + 1), so a separation of 1 gives 1.0 and a
			// separation of 0 gives 2.0.
			final double weight = weightOf(wave, robotState);

			weightedDanger += weight * bearingDanger;
		}

		// inverseWeightSum already holds the reciprocal of the weight sum, so this multiply
		// normalises the weights.
		final double normalizedDanger = weightedDanger * inverseWeightSum;

		/* scale by the wave's distance factor */
		return normalizedDanger * wave.bulletSpeed;
	}

	private static double weightOf(final SurfWave wave, final GameState state)
	{
		return 2 / (GeometryUtil.distance(wave.source.getOrigin(), state.getPosition()) + 1);
	}

	/**
	 * Returns the reciprocal of the summed robot weights. The tiny seed keeps the division finite
	 * when the wave holds no robots.
	 */
	private static double inverseTotalWeight(final SurfWave wave)
	{
		double weightSum = 0.000000000000000000000000000001;
		for (final Iterator iterator = wave.robotStates.iterator(); iterator.hasNext();)
		{
			final GameState state = (GameState) iterator.next();
			weightSum += weightOf(wave, state);
		}
		return 1 / weightSum;
	}

	/**
	 * Gets the influence of one bearing on another.
	 */
	private static double kernel(final double ibearing, final double jbearing,
			final double correctionFactor)
	{
		// The angular gap is normalised before it is divided by the bandwidth.
		final double distance = GeometryUtil.normalizeAngle(jbearing - ibearing) / correctionFactor;
		// A Cauchy-shaped falloff: a gap of 0 gives 1, and the value drops toward 0 as the gap
		// grows.
		return 1 / (1 + .656532328 * distance * distance);
	}

	/**
	 * Gets the influence of one bearing on another, halving with each unit of distance.
	 */
	private static double kernelTail(final double ibearing, final double jbearing,
			final double correctionFactor)
	{
		final double distance = GeometryUtil.normalizeAngle(jbearing - ibearing) / correctionFactor;
		// Each unit of scaled gap halves the influence, so a gap of 2 gives 0.25.
		return Math.pow(.5, Math.abs(distance));
	}

	/**
	 * Gets the bearing from the wave source to the robot.
	 */
	private static double angleOffset(final SurfWave wave, final GameState state)
	{
		return GeometryUtil.bearing(wave.source.getOrigin(),
				state.getPosition());
	}

	/**
	 * Draws the weight of each robot of the wave.
	 */
	public static void drawWeights(final Painter g, final SurfWave wave)
	{
		{
			// The weights are normalised so they sum to about 1 across the wave.
			final double inverseWeightSum = inverseTotalWeight(wave);
			final Iterator robotIterator = wave.robotStates.iterator();
			{
				while (robotIterator.hasNext())
				{
					final GameState next = (GameState) robotIterator.next();
					final double share = weightOf(wave, next) * inverseWeightSum;
					// Red rises and blue falls as a robot's share of the weight grows. A share
					// outside 0 to 1 would make the Color constructor throw.
					g.setColor(new Color((float) share, .1f, (float) (1.0 - share)));
					g.drawCircle(next.getPosition(), 10);
				}
			}
		}

	}

	/**
	 * Creates the bearing, distance factor and position of the target as seen from the source.
	 */
	public static Coords createCoords(final Position source, final Position target)
	{
		// The distance factor is 30 over the distance, the same bandwidth expectedDamage uses in
		// nymph mode.
		return new Coords(GeometryUtil.absoluteBearing(source, target),
				30 / GeometryUtil.distance(source, target), target);
	}

	@Override
	public final int size()
	{
		return teamSize;
	}

	@Override
	public final Set entries()
	{
		return teammates;
	}

	/**
	 * Broadcasts only while broadcasting is set. Otherwise it returns true without sending
	 * anything.
	 */
	@Override
	public final boolean add(final Serializable m)
	{
		if (broadcasting)
		{
			try
			{
				teamPeer.broadcastMessage(m);
				return true;
			}
			catch (final IOException ex)
			{
				// A failed send is printed and reported as false, but not rethrown.
				ex.printStackTrace();
				return false;
			}
		}
		return true;
	}
}
