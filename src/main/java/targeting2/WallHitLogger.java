/*
 * Counts wall hits and their damage across a battle, logging each hit and then the totals when the
 * battle ends. onPause stores the robot's velocity each time it runs, and onHitWall feeds the last
 * stored value to Rules.getWallHitDamage. The other listener and event hooks are empty.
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

public final class WallHitLogger implements SimpleTickListener, RobotEventHandler {
    private final BattleRobot robot;
    /**
     * Battle-wide totals; onRoundStart does not clear them.
     */
    private int wallHits = 0;
    private double totalDamage = 0;
    /**
     * Velocity from the latest onPause; it is 0 from the start of each round until the next
     * onPause.
     */
    private double velocity;

    public WallHitLogger(BattleRobot robot) {
        this.robot = robot;
    }

    @Override
    public final void recordState() {
    }

    @Override
    public final void planMove(BotCommands commands) {
    }

    @Override
    public final void executeMove(BotCommands commands) {
    }

    @Override
    public final void onRoundStart() {
        this.velocity = 0;
    }

    @Override
    public final void onFrame() {
    }

    @Override
    public final void onStatusUpdate(StatusEvent event) {
    }

    /**
     * Counts the wall hit and its damage and logs them.
     */
    @Override
    public final void onHitWall(HitWallEvent event) {
        // Rules.getWallHitDamage gives max(|v| / 2 - 1, 0): a velocity of 8 costs 3, and a
        // velocity of 2 or less costs 0.
        double damage = robocode.Rules.getWallHitDamage(this.velocity);
        this.wallHits += 1;
        this.totalDamage += damage;
        Logging.LOG.info("{} hits wall. vel={}, damage={}", this.robot.getTime(), this.velocity, damage);
    }

    @Override
    public final void onHitRobot(HitRobotEvent event) {
    }

    @Override
    public final void onRobotDeath(RobotDeathEvent event) {
    }

    @Override
    public final void onSkippedTurn(SkippedTurnEvent event) {
    }

    @Override
    public final void onHitByBullet(HitByBulletEvent event) {
    }

    @Override
    public final void onScannedRobot(ScannedRobotEvent event) {
    }

    @Override
    public final void onBulletMissed(BulletMissedEvent event) {
    }

    @Override
    public final void onBulletHit(BulletHitEvent event) {
    }

    @Override
    public final void onBulletHitBullet(BulletHitBulletEvent event) {
    }

    @Override
    public final void onDeath(DeathEvent event) {
    }

    @Override
    public final void onWin(WinEvent event) {
    }

    @Override
    public final void onMessageReceived(MessageEvent event) {
    }

    @Override
    public final void onBattleStart() {
    }

    @Override
    public final void onTick() {
    }

    @Override
    public final void onRoundEnded(RoundEndedEvent event) {
    }

    @Override
    public final void onBattleEnded(BattleEndedEvent event) {
        // Logged once, at warn level, with the hit count and the summed damage.
        Logging.LOG.warn("Total HitWall: {}, {}", this.wallHits, this.totalDamage);
    }

    @Override
    public final void onPaint(Graphics2D g2d) {
    }

    @Override
    public final void onPause() {
        // Stored for the next onHitWall.
        this.velocity = this.robot.getVelocity();
    }

    @Override
    public final void onRoundEnd() {
    }
}
