package targeting2;

import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.SkippedTurnEvent;

/**
 * The bot's per-turn lifecycle and body motion: the tick callbacks plus frame, skipped-turn and
 * collision events.
 */
public interface Movable extends TickListener {
    void onFrame();

    void onSkippedTurn(SkippedTurnEvent event);

    void onHitWall(HitWallEvent event);

    void onHitRobot(HitRobotEvent event);
}
