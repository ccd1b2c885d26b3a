package targeting2;

import java.io.Serializable;

/**
 * A robot's state as it is recorded and as it is broadcast to teammates. Only the unit's name
 * crosses to a teammate, which looks its own unit up by that name and binds the record to it.
 */
public final class ScanResult implements ScanEvent, Serializable {
    private static final long serialVersionUID = 1L;

    /** Set again only by {@link UnitRecord#update}, which binds a teammate's record. */
    Unit unit;
    final long time;
    final double energy;
    private final Position position;
    private final double heading;
    private final double velocity;

    /**
     * References are stored as given, so the Position is not copied.
     */
    ScanResult(Unit unit, long time, Position position, double heading, double velocity, double energy) {
        this.unit = unit;
        this.time = time;
        this.position = position;
        this.heading = heading;
        this.velocity = velocity;
        this.energy = energy;
    }

    /** Serialized with the unit replaced by a stand-in that carries only its name. */
    private Object writeReplace() {
        // A Serializable unit is written as is. Any other unit is replaced by a named one with
        // index -1 that is neither alive nor scanned.
        return unit instanceof Serializable ? this
                : new ScanResult(RobotConstants.named(unit.getName()), time, position, heading, velocity, energy);
    }

    /**
     * The tick of the scan or status this record came from; EMPTY uses -1.
     */
    @Override public final long timestamp() { return time; }

    @Override public final Position position() { return position; }

    @Override public final double heading() { return heading; }

    @Override public final double speed() { return velocity; }

    @Override public final double getEnergy() { return energy; }

    @Override public final Unit getUnit() { return unit; }

    @Override public final MotionSnapshot snapshot() { return this; }
}
