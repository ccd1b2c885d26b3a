/*
 * Immutable values describing a wave when it is created, with flight time and guess-factor limits
 * derived from the fire and the lateral offsets.
 */
package targeting2;

final class WaveSnapshot {
	/**
	 * Default instance whose feature vector lengths size the kd-trees in GunSegment.
	 */
	static final WaveSnapshot EMPTY = new WaveSnapshot(Fire.DEFAULT, EnemyState.EMPTY,
		WaveFeatures.EMPTY, PreciseMea.ORIGIN, 0, 0.);
	final EnemyState sample;
	final WaveFeatures features;
	final long shotsFired;
	final double lastGuessFactor;
	final double flightTime;
	final double maxEscapeAngle;
	final double leftFactor;
	final double rightFactor;

	private WaveSnapshot(final FireInfo fire, final EnemyState sample,
						 final WaveFeatures features, final PreciseMea offset,
						 final long shotsFired, final double lastGuessFactor) {
		this.sample = sample;
		this.features = features;
		this.shotsFired = shotsFired;
		this.lastGuessFactor = lastGuessFactor;
		// The enemy's distance over the wave speed.
		this.flightTime = features.distance / BulletPhysics.waveSpeed(fire);
		this.maxEscapeAngle = BulletPhysics.waveSpeedFactor(fire);
		// Offsets are divided by the max escape angle: a positiveOffset of 0.3 over an angle of
		// 0.6 gives a leftFactor of 0.5.
		this.leftFactor = offset.positiveOffset / maxEscapeAngle;
		this.rightFactor = offset.negativeOffset / maxEscapeAngle;
	}

	/**
	 * Package-visible constructor; the byte argument is ignored and every value is passed to the
	 * private one.
	 */
	WaveSnapshot(final FireInfo fire, final EnemyState sample,
				 final WaveFeatures features, final PreciseMea offset,
				 final long shotsFired, final double lastGuessFactor, final byte unused) {
		this(fire, sample, features, offset, shotsFired, lastGuessFactor);
	}
}
