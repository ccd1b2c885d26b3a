package targeting2;

/**
 * One enemy's movement at one scan, the features the guns learn from.
 */
public final class EnemyState {
    /** A sample of a still enemy, the one opponent, which sizes feature vectors. */
    static final EnemyState EMPTY = new EnemyState(0.0, 0.0, 0.0, 0L, 0.0, 1, 1, (byte) 0);
    /**
     * ALL is the same object as EMPTY, not a separate sample.
     */
    static final EnemyState ALL = EMPTY;

    /** Pixels per tick, signed. */
    final double velocity;
    /** Change of velocity per tick. */
    final double deltaV;
    /** Change of heading per tick, in radians. */
    final double turnRate;
    /** Ticks since the enemy last slowed down. */
    final long elapsedTime;
    /** Distance feature relative to the walls. */
    final double shift;
    /** Opponents left. */
    final int others;

    /**
     * The facing direction and the byte are not kept; no feature uses them.
     */
    EnemyState(double velocity, double deltaV, double turnRate, long duration, double wallDistance, int others, int facing, byte unused) {
        this.velocity = velocity;
        this.deltaV = deltaV;
        this.turnRate = turnRate;
        // The duration is stored as elapsedTime and the wall distance as shift.
        this.elapsedTime = duration;
        this.shift = wallDistance;
        this.others = others;
    }
}
