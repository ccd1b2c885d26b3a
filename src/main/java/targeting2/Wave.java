/*
 * Record of one fired wave toward an enemy: its fire info, direction, lateral offset and the
 * feature vectors for both guns. Flags and bearings are filled in later.
 */
package targeting2;

import robocode.Bullet;

public final class Wave {
	final Unit enemy;
	final FireInfo fire;
	final double bearing;
	final int direction;
	private double escapeAngle;
	final PreciseMea lateralOffset;
	final double[] mainGunFeatures;
	final double[] asGunFeatures;
	Bullet bullet;
	boolean active = true;
	boolean hit = false;
	GunType gunType;

	/**
	 * The three bearings start as NaN until something assigns them.
	 */
	double aimedBearing = Double.NaN;
	double mainGunBearing = Double.NaN;
	double asGunBearing = Double.NaN;
	private double maxEscapeAngle;

	Wave(final Unit enemy, final FireInfo origin, final double velocity,
		 final int direction, final double escapeAngle,
		 final PreciseMea lateralOffset, final double[] mainGunFeatures,
		 final double[] asGunFeatures) {
		this.enemy = enemy;
		this.fire = origin;
		this.bearing = velocity;
		this.direction = direction;
		this.escapeAngle = escapeAngle;
		this.lateralOffset = lateralOffset;
		this.mainGunFeatures = mainGunFeatures;
		this.asGunFeatures = asGunFeatures;
		// The max escape angle is derived from the fire through BulletPhysics.waveSpeedFactor, not
		// passed in.
		maxEscapeAngle = BulletPhysics.waveSpeedFactor(origin);
	}
}
