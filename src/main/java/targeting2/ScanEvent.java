package targeting2;

/**
 * The state of one robot at one tick: time, absolute position, heading, velocity and energy, and
 * the unit it belongs to. It never changes, so it is its own snapshot.
 */
public interface ScanEvent extends MotionSnapshot {
    double getEnergy();

    Unit getUnit();

    /**
     * An alias of getUnit.
     */
    default Unit getRobot() { return getUnit(); }

    /** The x coordinate, which path stores keep with {@link #getY()}. */
    default double getX() { return position().x(); }

    /**
     * Both coordinates read from position(), so they always agree with it.
     */
    default double getY() { return position().y(); }
}
