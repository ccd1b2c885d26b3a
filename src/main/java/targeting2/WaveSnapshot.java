package targeting2;

final class WaveSnapshot {
	/**
	 * Shared zero-time, zero-distance snapshot used to size feature vectors.
	 */
	static final WaveSnapshot EMPTY = new WaveSnapshot(Fire.DEFAULT, EnemyState.EMPTY,
		WaveFeatures.EMPTY, PreciseMea.ORIGIN, 0, 0.);
	final EnemyState sample;
	final WaveFeatures config;
	final long time;
	final double distance;
	final double binWidth;
	final double velocity;
	final double leftFactor;
	final double rightFactor;

	private WaveSnapshot(final FireInfo fire, final EnemyState sample,
						 final WaveFeatures config, final PreciseMea offset,
						 final long time, final double distance) {
		this.sample = sample;
		this.config = config;
		this.time = time;
		this.distance = distance;
		// Bin width shrinks as wave speed grows, so faster waves get narrower bins.
		this.binWidth = config.distance / BulletPhysics.waveSpeed(fire);
		this.velocity = BulletPhysics.waveSpeedFactor(fire);
		// Both factors divide by the speed factor; a zero speed factor would yield infinities or
		// NaN.
		this.leftFactor = offset.positiveOffset / velocity;
		this.rightFactor = offset.negativeOffset / velocity;
	}

	WaveSnapshot(final FireInfo fire, final EnemyState sample,
				 final WaveFeatures config, final PreciseMea offset,
				 final long time, final double distance, final byte unused) {
		this(fire, sample, config, offset, time, distance);
	}
}
