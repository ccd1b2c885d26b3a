/*
 * Immutable record of one shot: its firer, tick, power, origin, and whether the record is exact.
 * DEFAULT uses RobotConstants.NO_FIRER, tick -1 and power 3, and the four-argument constructor
 * marks a shot as accurate.
 */
package targeting2;

public final class Fire implements FireInfo {

    public static final FireInfo DEFAULT = new Fire(
        RobotConstants.NO_FIRER, -1L, 3, new Point(), false);

    private final Unit firer;
    private final long time;
    private final double power;
    private final Point origin;
    private final boolean accurate;

    public Fire(Unit firer, long time,
                double power, Position origin, boolean accurate) {
        // The fire keeps its own Point filled from the given position through set, rather than
        // keeping the caller's reference.
        this.origin = new Point();
        this.firer = firer;
        this.time = time;
        this.power = power;
        this.accurate = accurate;
        this.origin.set(origin);
    }

    public Fire(Unit firer, long time,
                double power, Position origin) {
        this(firer, time, power, origin, true);
    }

    @Override
    public final Unit getFirer() {
        return firer;
    }

    @Override
    public final long getTime() {
        return time;
    }

    @Override
    public final double getPower() {
        return power;
    }

    @Override
    public final Position getOrigin() {
        return origin;
    }

    @Override
    public final String toString() {
        // accurate is printed only when false; time and origin are left out.
        return "Fire(firer=" + firer + ", power="
            + power + (accurate ? "" : ", accurate=false") + ")";
    }
}
