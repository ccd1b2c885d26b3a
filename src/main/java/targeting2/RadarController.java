/*
 * Points the radar. While fewer enemies have been scanned than are believed visible, it spins in
 * rotationDirection; once all are tracked it sweeps toward the tracked enemy with the oldest scan,
 * which may reverse the spin. Scan and death callbacks keep tracked, pending and hidden current;
 * onTick sets aimAngle, and executeMove turns it into an unbounded radar turn in its direction
 * unless a turn is already set. Enemies whose scans go stale move to pending and stop counting as
 * alive.
 */
package targeting2;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class RadarController implements GunListener, BattleListener, SimpleTickListener
{
	/**
	 * Enemies scanned this round; candidates takes the first entry's scan time as the earliest.
	 */
	private final TrackedSet tracked = new TrackedSetImpl();

	private final BattleRobot battle;
	/**
	 * Fixed at construction and subtracted from getOthersCount to count enemies.
	 */
	private final int teammateCount;

	/**
	 * Sign of a chosen angle; spin direction, and the side on which seek counts as still ahead.
	 */
	private int rotationDirection;
	private Unit enemyTracked;
	/**
	 * Radar turn wanted this tick: infinite means spin, NaN means executeMove sends nothing.
	 */
	private double aimAngle;
	/**
	 * Enemies whose scans went stale; a rescan or a death removes them.
	 */
	private final Set pending = new HashSet();
	/**
	 * Ticks waited with pending enemies still counted; -1 while a forced turn is under way.
	 */
	private long stalls;
	/**
	 * Enemies believed alive but not yet scanned; set while spinning after tick 60.
	 */
	private int hidden;
	/**
	 * Absolute radar heading of the current target, NaN until the first aim; passing it moves on
	 * to the next target.
	 */
	private double seek;
	private MotionSnapshot prev;
	private MotionSnapshot current;

	// # # # # # # # # # # # #
	// Initialize

	public RadarController(BattleRobot battle, KeyedSet teammates)
	{
		this.battle = battle;
		teammateCount = teammates.size();
	}

	// # # # # # # # # # # # #
	// BattleListener

	@Override
	public final void onRoundStart()
	{
		tracked.clear();
		// The first spin heads toward the arena centre relative to the current radar heading.
		rotationDirection = GeometryUtil.sign(angleTo(battle.getArena().getCenter()));
		enemyTracked = null;
		pending.clear();
		stalls = 0;
		seek = Double.NaN;
		hidden = 0;
	}

	@Override
	public final void onPause()
	{}

	@Override
	public final void onBattleStart()
	{}

	@Override
	public final void recordState()
	{
		prev = current;
		current = battle.getSnapshot();
	}

	@Override
	public final void onBulletFired(BulletFired p)
	{}

	@Override
	public final void planMove(BotCommands commands)
	{}

	@Override
	public final void onFrame()
	{}

	@Override
	public final void onRoundEnd()
	{}

	@Override
	public final void onUnitDamage(UnitDamage event)
	{}

	/** Chooses the radar turn for this tick. */
	@Override
	public final void onTick()
	{
		// E.g. 5 others, 1 teammate, 1 pending, 0 hidden: 5 - 1 - 1 - 0 = 3 enemies expected in
		// view.
		final int visibleEnemyCount = countAlive() - hidden;

		// Sweeping only starts once every enemy believed visible is tracked.
		if (tracked.size() >= visibleEnemyCount && tracked.size() > 0)
		{
			boolean fullTurn = false;
			if (pending.size() > 0)
			{
				// While more enemies may be alive than are tracked, ticks are counted; after 60,
				// aimAngle is set to 2π in the spin direction and stalls becomes -1.
				if (countTeamEnemies() - tracked.size() <= 0)
				{
					stalls = 0;
				}
				else if (stalls != -1)
				{
					++stalls;
					if (stalls > 60)
					{
						stalls = -1;
						aimAngle = rotationDirection * Math.PI * 2.0;
						fullTurn = true;
					}
				}
				else if (battle.getRadarTurnRemaining() != 0)
				{
					aimAngle = Double.NaN;
					fullTurn = true;
				}
				else
				{
					stalls = 0;
				}
			}
			else
			{
				stalls = 0;
			}
			if (fullTurn) return;

			final long time = battle.getTime();

			final boolean chosen;
			// A freshly chosen target is aimed at directly, skipping the test for having passed
			// seek.
			if (enemyTracked == null)
			{
				chooseTarget();
				chosen = true;
			}
			else
			{
				chosen = false;
			}

			// A target scanned within the last 30 ticks is still fresh.
			if (time - enemyTracked.getState().getTime() < 30L)
			{
				// The product is positive while seek still lies ahead in the spin direction, e.g.
				// spin +1 and seek 0.2 rad ahead gives 0.2 > 0.
				if (chosen || Double.isNaN(seek) || GeometryUtil.normalizeAngle(seek - battle.getRadarHeading()) * rotationDirection > 0)
				{
					aimAtTarget();
					return;
				}
				// the radar has passed the target: move on to the next one
				tracked.touch(enemyTracked);
				chooseTarget();
				aimAtTarget();
				return;
			}

			// target is stale: set it aside and pick another
			pending.add(enemyTracked);
			tracked.remove(enemyTracked);
			if (tracked.size() > 0)
			{
				chooseTarget();
				aimAtTarget();
				return;
			}
			// No tracked enemy is left, so the radar spins on in the same direction.
			aimAngle = infiniteAngle(rotationDirection);
			return;
		}

		// not every living enemy has been seen: keep spinning
		pending.size();
		aimAngle = infiniteAngle(rotationDirection);

		// After tick 60, enemies not yet seen count as hidden so sweeping can start, e.g. 4 alive
		// and 3 tracked gives 1.
		if (battle.getTime() > 60L) hidden = countAlive() - tracked.size();
	}

	private void aimAtTarget()
	{
		final long time = battle.getTime();
		final ScanEvent enemyState = enemyTracked.getState();
		// Relative bearing plus a lead in the spin direction: the farthest the enemy could move
		// since its scan over its distance, e.g. 10 ticks × 8 / 400 = 0.2 rad.
		final double angle = angleTo(enemyState.getPosition()) + rotationDirection * timeToReach(enemyState, time);
		seek = battle.getRadarHeading() + angle;
		final double target = battle.getRadarHeading() + angle;
		// If any tracked enemy lies beyond the target in the spin direction, the radar keeps
		// spinning instead of stopping.
		final double[] angles = anglesOf(tracked, target);
		GeometryUtil.scaleAll(angles, rotationDirection);
		if (GeometryUtil.countPositive(angles) > 0)
		{
			aimAngle = infiniteAngle(rotationDirection);
			return;
		}
		// executeMove still makes any turn above MIN_TURN unbounded in its direction.
		aimAngle = angle;
	}

	private void chooseTarget()
	{
		// Among the enemies with the oldest scans, the farthest one on the more crowded side
		// becomes the target, and the spin follows its side.
		List candidates = candidates();
		double[] angles = anglesOf(candidates, battle.getRadarHeading());
		int index = bestIndex(angles);
		rotationDirection = GeometryUtil.sign(angles[index]);
		enemyTracked = (Unit) candidates.get(index);
	}

	private double[] anglesOf(Collection enemies, final double referenceHeading)
	{
		Position position = battle.getOrigin();
		double[] angles = new double[enemies.size()];
		int index = 0;
		for (Iterator i = enemies.iterator(); i.hasNext(); index++)
		{
			angles[index] = angleDelta(position, ((Unit) i.next()).getState().getPosition(), referenceHeading);
		}
		return angles;
	}

	private static int bestIndex(double[] angles)
	{
		// E.g. {-0.5, 0.3, 0.8}: two right against one left picks 0.8; on a tie the larger
		// magnitude wins, right on equal magnitude.
		int leftScanCount = GeometryUtil.countNegative(angles);
		int rightScanCount = GeometryUtil.countPositive(angles);
		if (rightScanCount > leftScanCount)
		{
			return GeometryUtil.indexOfMax(angles);
		}
		else if (leftScanCount > rightScanCount)
		{
			return GeometryUtil.indexOfMin(angles);
		}
		else
		{
			int leftIndex = GeometryUtil.indexOfMin(angles);
			int rightIndex = GeometryUtil.indexOfMax(angles);
			if (Math.abs(angles[leftIndex]) > Math.abs(angles[rightIndex]))
			{
				return leftIndex;
			}
			else
			{
				return rightIndex;
			}
		}
	}

	// # # # # # # # # # # # #
	// UnitListener

	/** Paint something for debugging. */
	@Override
	public final void paint(Painter g)
	{
		GameState previous = prev;
		GameState latest = current;
		// Needs two recorded snapshots; nothing is drawn until recordState has run twice.
		if (previous == null) return;
		final double heading = latest.getHeading();
		// The arc spans the heading change between the two latest snapshots.
		final double rotation = GeometryUtil.normalizeAngle(previous.getHeading() - heading);
		final Position position = latest.getPosition();
		g.setColor(new Color(255, 255, 255, 8));
		g.fillArc(position, heading, rotation);
		g.setColor(new Color(255, 255, 255, 32));
		g.drawRay(position, heading, 1200.);
	}

	@Override
	public final void executeMove(BotCommands commands)
	{
		if (!Double.isNaN(aimAngle))
		{
			final double turn = aimAngle;
			final double spin = Math.abs(turn) > RobotRules.MIN_TURN ? GeometryUtil.sign(turn)
					* Double.POSITIVE_INFINITY : 0;
			if (!commands.isRadarTurnSet()) commands.turnRadar(spin);
		}
	}

	@Override
	public final void onUnitScanned(UnitScan event)
	{
		final Unit unit = event.unit;
		// hidden drops only for an enemy newly tracked that was not pending, because pending
		// enemies never entered the hidden count.
		boolean added = tracked.add(unit);
		// A rescan of the current target clears it, so the next tick picks a new one.
		forget(unit);
		boolean wasPending = pending.remove(unit);
		if (added && !wasPending)
		{
			if (hidden > 0) --hidden;
		}
	}

	@Override
	public final void onUnitDeath(UnitDeath event)
	{
		final Unit unit = event.unit;
		boolean wasTracked = tracked.remove(unit);
		forget(unit);
		boolean wasPending = pending.remove(unit);
		// An enemy neither tracked nor pending that dies must have been counted in hidden.
		if (!wasTracked && !wasPending)

		{

			--hidden;

			if (hidden < 0)
			{
				LogHolder.log.warn("Unknown enemy died before confirmed");
				hidden = 0;
			}

		}
	}

	// # # # # # # # # # # # #
	// Helpers

	private double timeToReach(GameState enemyState, long time)
	{
		long dt = time - enemyState.getTime();
		// 1e-9 keeps the lead positive when dt is 0; the ratio is used directly as an angle in
		// radians.
		return Math.max(1e-9, robocode.Rules.MAX_VELOCITY * dt) / GeometryUtil.distance(battle.getPosition(), enemyState.getPosition());
	}

	private static double infiniteAngle(int direction)
	{
		return GeometryUtil.sign(direction) * Double.POSITIVE_INFINITY;
	}

	private double angleTo(Position p)
	{
		return angleDelta(battle.getOrigin(), p, battle.getRadarHeading());
	}

	private static double angleDelta(Position from, Position to, final double faceAngle)
	{
		return GeometryUtil.normalizeAngle(GeometryUtil.absoluteBearing(from, to) - faceAngle);
	}

	private void forget(Unit unit)
	{
		if (unit == enemyTracked)
		{
			enemyTracked = null;
		}
	}

	private int countAlive()
	{
		// Team enemies minus those set aside as pending.
		return countTeamEnemies() - pending.size();
	}

	private int countTeamEnemies()
	{
		return battle.getOthersCount() - teammateCount;
	}

	private List candidates()
	{
		List candidates = new ArrayList();
		Unit first;
		if ((first = (Unit) tracked.first()) != null)
		{
			// Keeps each tracked unit whose latest scan is no newer than the first entry's.
			final long earliest = first.getState().getTime();
			for (final Iterator e = tracked.iterator(); e.hasNext();)
			{
				Unit unit = (Unit) e.next();
				if (unit.getState().getTime() <= earliest) candidates.add(unit);
			}
			if (candidates.isEmpty())
			{
				throw new IllegalStateException();
			}
		}
		return candidates;
	}
}
