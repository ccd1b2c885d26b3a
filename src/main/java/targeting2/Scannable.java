package targeting2;

import robocode.RobotDeathEvent;
import robocode.ScannedRobotEvent;

/**
 * What the radar learns about other robots.
 */
public interface Scannable {
    void onScannedRobot(ScannedRobotEvent event);

    /**
     * Robocode calls this when another robot dies during the round.
     */
    void onRobotDeath(RobotDeathEvent event);
}
