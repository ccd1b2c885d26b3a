/*
 * Receives the robocode events that EventForwarder relays one to one, plus frame and paint hooks;
 * an implementation must define all seventeen methods.
 */
package targeting2;

import java.awt.Graphics2D;

import robocode.BattleEndedEvent;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.DeathEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.MessageEvent;
import robocode.RobotDeathEvent;
import robocode.RoundEndedEvent;
import robocode.ScannedRobotEvent;
import robocode.SkippedTurnEvent;
import robocode.StatusEvent;
import robocode.WinEvent;

public interface RobotEventListener extends BusListener {
    void onRoundEnded(RoundEndedEvent event);
    void onBattleEnded(BattleEndedEvent event);
    void onWin(WinEvent event);
    void onSkippedTurn(SkippedTurnEvent event);
    void onStatusUpdate(StatusEvent event);
    void onMessageReceived(MessageEvent event);
    void onRobotDeath(RobotDeathEvent event);
    void onBulletMissed(BulletMissedEvent event);
    void onBulletHitBullet(BulletHitBulletEvent event);
    void onBulletHit(BulletHitEvent event);
    void onHitRobot(HitRobotEvent event);
    void onHitWall(HitWallEvent event);
    void onHitByBullet(HitByBulletEvent event);
    void onScannedRobot(ScannedRobotEvent event);
    /**
     * Per-frame hook with no event object; tick listeners get onTick instead.
     */
    void onFrame();
    /**
     * Receives the raw Graphics2D before any Paintable draws, and all listeners share that same
     * object.
     */
    void onPaint(Graphics2D graphics);
    void onDeath(DeathEvent event);
}
