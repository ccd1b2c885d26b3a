package targeting2;

import robocode.RobotStatus;
import robocode.ScannedRobotEvent;
import robocode.StatusEvent;

/**
 * Builds the recorded states of this robot and of the robots it scans.
 */
public final class ScanFactory {
    /** The state before the first scan; its time is below any tick. */
    public static final ScanEvent EMPTY = new ScanResult(RobotConstants.NONE, -1L, new Point(), 0.0, 0.0, 0.0);

    private ScanFactory() {}

    public static ScanResult fromStatus(StatusEvent e, Unit self) {
        RobotStatus s = e.getStatus();
        // Heading is taken in radians, matching fromScan.
        return new ScanResult(self, s.getTime(), new Point(s.getX(), s.getY()), s.getHeadingRadians(), s.getVelocity(), s.getEnergy());
    }

    /** The scanned robot's position is taken from this robot's state at the same tick. */
    public static ScanResult fromScan(ScanEvent selfState, ScannedRobotEvent e, Unit unit) {
        // The scan's bearing is relative to this robot's heading, so adding the two gives the
        // absolute bearing.
        double bearing = selfState.getHeading() + e.getBearingRadians();
        Position self = selfState.getPosition();
        // Bearing pi/2 at distance 100 from (50, 50) gives (150, 50), with x from sin and y from
        // cos.
        Point position = new Point(self.x() + e.getDistance() * Math.sin(bearing), self.y() + e.getDistance() * Math.cos(bearing));
        return new ScanResult(unit, e.getTime(), position, e.getHeadingRadians(), e.getVelocity(), e.getEnergy());
    }
}
