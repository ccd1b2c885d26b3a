package targeting2;

import robocode.RobotStatus;
import robocode.StatusEvent;

/**
 * This robot as a {@link BattleRobot}. Built once per battle, it takes each tick's
 * {@link RobotStatus} from the status events of every round, so its getters always give the
 * current tick's values.
 */
public final class RobotBody implements BattleRobot, StatusListener {
    /** Enemy wall hits are logged. */
    private static final int DEBUG_LEVEL = 1;

    private final BattleField field;
    private final String name;
    private final double gunCoolingRate;
    /**
     * Replaced by each status event; until the first one arrives, the constructor's status is
     * used.
     */
    private RobotStatus status;

    /**
     * The helper's peer changes every round while this body lives on, so the values are taken from
     * the status and not through the helper.
     */
    public RobotBody(BattleField field, String name, RobotHelper helper, double gunCoolingRate, RobotStatus status) {
        this.field = field;
        this.name = name;
        this.gunCoolingRate = gunCoolingRate;
        this.status = status;
    }

    @Override
    public final void onStatus(StatusEvent event) {
        // The whole status is swapped at once, so no getter mixes values from two ticks.
        status = event.getStatus();
    }

    @Override public final String getName() { return name; }

    @Override public final BattleField getField() { return field; }

    @Override public final double getGunCoolingRate() { return gunCoolingRate; }

    @Override public final int getDebugLevel() { return DEBUG_LEVEL; }

    @Override public final long getTime() { return status.getTime(); }

    @Override public final int getOthers() { return status.getOthers(); }

    @Override public final int getRoundNum() { return status.getRoundNum(); }

    /** A new point each call, so a caller may keep or change it. */
    @Override public final Position getPosition() { return new Point(status.getX(), status.getY()); }

    @Override public final double getEnergy() { return status.getEnergy(); }

    @Override public final double getVelocity() { return status.getVelocity(); }

    /**
     * Headings come from the radian getters of RobotStatus.
     */
    @Override public final double getHeading() { return status.getHeadingRadians(); }

    @Override public final double getGunHeading() { return status.getGunHeadingRadians(); }

    @Override public final double getRadarHeading() { return status.getRadarHeadingRadians(); }

    @Override public final double getGunHeat() { return status.getGunHeat(); }

    @Override public final double getGunTurnRemaining() { return status.getGunTurnRemainingRadians(); }

    /**
     * Radians the radar still has to turn; RadarController reads zero as a finished full turn.
     */
    @Override public final double getRadarTurnRemaining() { return status.getRadarTurnRemainingRadians(); }

    @Override
    public final MotionSnapshot getSnapshot() {
        // The values are taken now, so later statuses do not change this snapshot.
        return new ImmutableMotionSnapshot(getVelocity(), getPosition(), getTime(), getRadarHeading());
    }
}
