package targeting2;

/**
 * The per-scan movement features that AdaptiveGun's two guns build their feature vectors from.
 */
final class WaveFeatures {
    /**
     * All zero; used to size feature vectors.
     */
    static final WaveFeatures EMPTY = new WaveFeatures(0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0);

    /**
     * The lateral direction class, +1 or -1 (0 only in EMPTY).
     */
    final int lateralDirection;
    /**
     * The enemy's distance; divided by the wave speed it gives the flight time.
     */
    final double distance;
    /**
     * All values are stored as given; nothing here checks or scales them.
     */
    final double lateralVelocity;
    final double advancingVelocity;
    final double acceleration;
    final double velocity;
    final int timeSinceReverse;

    /**
     * The sine and cosine of the relative heading are taken but not kept.
     */
    WaveFeatures(int lateralDirection, double distance, double lateralVelocity, double advancingVelocity,
                 double headingSin, double headingCos, double acceleration, double velocity,
                 int timeSinceReverse) {
        // Only these seven values are kept, so nothing built from this can use the heading.
        this.lateralDirection = lateralDirection;
        this.distance = distance;
        this.lateralVelocity = lateralVelocity;
        this.advancingVelocity = advancingVelocity;
        this.acceleration = acceleration;
        this.velocity = velocity;
        this.timeSinceReverse = timeSinceReverse;
    }
}
