package targeting2;

import robocode.Bullet;

public final class Wave {
	final Unit enemy;
	final FireInfo origin;
	final double velocity;
	final int direction;
	private double escapeAngle;
	final PreciseMea lateralOffset;
	final double[] visitedFactors;
	final double[] factorWeights;
	Bullet bullet;
	boolean active = true;
	boolean hit = false;
	GunType gunType;

	/**
	 * These stay NaN until set elsewhere, so NaN means not yet measured.
	 */
	double minEscape = Double.NaN;
	double maxEscape = Double.NaN;
	double hitTime = Double.NaN;
	private double maxEscapeAngle;

	Wave(final Unit enemy, final FireInfo origin, final double velocity,
		 final int direction, final double escapeAngle,
		 final PreciseMea lateralOffset, final double[] visitedFactors,
		 final double[] factorWeights) {
		this.enemy = enemy;
		this.origin = origin;
		this.velocity = velocity;
		this.direction = direction;
		this.escapeAngle = escapeAngle;
		this.lateralOffset = lateralOffset;
		this.visitedFactors = visitedFactors;
		this.factorWeights = factorWeights;
		// Derived once from the firing power at construction; later changes to origin do not
		// update it.
		maxEscapeAngle = BulletPhysics.waveSpeedFactor(origin);
	}
}
