/*
 * Bridges Robocode events to one Bot core held in a static field, so the same core persists across
 * rounds. The battle's first status event creates the core, and every status event then drives
 * onStatus, onRoundStart at time zero, recordState and onStatusUpdate in that order. A per-tick
 * custom condition triggers onTick, a reset of turn flags, planMove, executeMove and onFrame. Win,
 * death and round-ended events each notify onRoundEnd through a once-only guard. Every forwarded
 * core call except onRoundEnd, onBattleStart and core creation is wrapped so a RuntimeException is
 * logged instead of propagating.
 */
package targeting2;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import robocode.BattleEndedEvent;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.CustomEvent;
import robocode.DeathEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.MessageEvent;
import robocode.RobotDeathEvent;
import robocode.RobotStatus;
import robocode.RoundEndedEvent;
import robocode.ScannedRobotEvent;
import robocode.SkippedTurnEvent;
import robocode.StatusEvent;
import robocode.WinEvent;
import robocode.robotinterfaces.peer.ITeamRobotPeer;

/**
 * Base class for robots that forward Robocode events to a shared {@link Bot}
 * core, reporting any runtime exception thrown by the core to the error log.
 */
public abstract class RobotHost extends TeamRobotBase {
  /**
   * Static, so it outlives each robot instance; it is set once in onStatus at round 0, time 0, and
   * reused by every later round.
   */
  private static Bot core = null;
  /**
   * Keeps run() looping; it becomes true on the first status event and nothing in this class sets
   * it back to false.
   */
  private boolean running;

  protected RobotStatus robotStatus;

  /**
   * Guards finishOnce so onRoundEnd runs at most once per instance even when onWin, onDeath and
   * onRoundEnded all fire.
   */
  private boolean endHandled = false;

  /**
   * Every guarded handler logs through this holder with openErrorLog().record(e, true).
   */
  private static final ErrorLog context = ErrorLogHolder.getInstance();

  protected abstract Bot createCore();

  @Override
  protected final void initialize(ITeamRobotPeer peer) {
    // Registers the condition whose custom event drives the per-tick sequence in onCustomEvent.
    peer.addCustomEvent(new CoreCondition());
    // Radar turns stay independent of the gun, and gun turns independent of the body.
    peer.setAdjustRadarForGunTurn(true);
    peer.setAdjustGunForBodyTurn(true);
    // Gives the error log context access to this peer.
    context.peer = peer;
  }

  /**
   * finishOnce runs before the core sees the event, so onRoundEnd always comes before onRoundEnded.
   */
  public void onRoundEnded(RoundEndedEvent event) {
    finishOnce();
    try {
      core.onRoundEnded(event);
    } catch (RuntimeException e){
      context.openErrorLog().record(e, true);
    }
  }

  /**
   * Notifies the core once that the round is over.
   */
  private void finishOnce() {
    if (!endHandled) {
      // The flag is set before calling the core, so even if onRoundEnd throws it is not retried;
      // that call is unguarded, so the exception leaves the calling handler before its own core
      // method runs.
      endHandled = true;
      core.onRoundEnd();
    }
  }

  public void onBattleEnded(BattleEndedEvent event) {
    try {
      core.onBattleEnded(event);
    } catch (RuntimeException e){
      context.openErrorLog().record(e, true);
    }
  }

  public void onWin(WinEvent event) {
    finishOnce();
    try {
      core.onWin(event);
    } catch (RuntimeException e){
      context.openErrorLog().record(e, true);
    }
  }

  public void onSkippedTurn(SkippedTurnEvent event) {
    try {
      core.onSkippedTurn(event);
    } catch (RuntimeException e){
      context.openErrorLog().record(e, true);
    }
  }

  public void onStatus(StatusEvent event) {
    robotStatus = event.getStatus();

    // Only the battle's very first status event creates the core; later rounds find it already
    // set.
    if (super.peer.getRoundNum() == 0 && currentTime() == 0) {
      if (core != null) throw new AssertionError("Core already created");
      core = createCore();
      // Registers the core as listener on the shared helper before onBattleStart runs.
      sharedPeerState.listener = core;
      core.onBattleStart();
    } else {
      if (core == null) throw new AssertionError("Core not created");
    }
    try {
      core.onStatus(event);
    } catch (RuntimeException e){
      context.openErrorLog().record(e, true);
    }
    // Time zero marks each round's first status, so onRoundStart follows onStatus once per round.
    if (currentTime() == 0) {
      try {
        core.onRoundStart();
      } catch (RuntimeException e){
        context.openErrorLog().record(e, true);
      }
    }
    running = true;

    // recordState runs before onStatusUpdate, and each is guarded separately so one failing does
    // not skip the other.
    try {
      core.recordState();
    } catch (RuntimeException e){
      context.openErrorLog().record(e, true);
    }

    try {
      core.onStatusUpdate(event);
    } catch (RuntimeException e){
      context.openErrorLog().record(e, true);
    }
  }

  public void onMessageReceived(MessageEvent event) {
    try {
      core.onMessageReceived(event);
    } catch (RuntimeException e){
      context.openErrorLog().record(e, true);
    }
  }

  public void onRobotDeath(RobotDeathEvent event) {
    try {
      core.onRobotDeath(event);
    } catch (RuntimeException e){
      context.openErrorLog().record(e, true);
    }
  }

  public void onBulletMissed(BulletMissedEvent event) {
    try {
      core.onBulletMissed(event);
    } catch (RuntimeException e){
      context.openErrorLog().record(e, true);
    }
  }

  public void onBulletHitBullet(BulletHitBulletEvent event) {
    try {
      core.onBulletHitBullet(event);
    } catch (RuntimeException e){
      context.openErrorLog().record(e, true);
    }
  }

  public void onBulletHit(BulletHitEvent event) {
    try {
      core.onBulletHit(event);
    } catch (RuntimeException e){
      context.openErrorLog().record(e, true);
    }
  }

  public void onHitRobot(HitRobotEvent event) {
    try {
      core.onHitRobot(event);
    } catch (RuntimeException e) {
      context.openErrorLog().record(e, true);
    }
  }

  public void onHitWall(HitWallEvent event) {
    try {
      core.onHitWall(event);
    } catch (RuntimeException e){
      context.openErrorLog().record(e, true);
    }
  }

  public void onHitByBullet(HitByBulletEvent event) {
    try {
      core.onHitByBullet(event);
    } catch (RuntimeException e) {
      context.openErrorLog().record(e, true);
    }
  }

  public void onScannedRobot(ScannedRobotEvent event) {
    // The name is recorded before the core call, so it is kept even if the core throws.
    context.tags.add(event.getName());
    try {
      core.onScannedRobot(event);
    } catch (RuntimeException e){
      context.openErrorLog().record(e, true);
    }
  }

  public void onPaint(Graphics2D g) {
    try {
      core.onPaint(g);
    } catch (RuntimeException e){
      context.openErrorLog().record(e, true);
    }
  }

  public void onCustomEvent(CustomEvent event) {
    // Custom events from other conditions are ignored.
    if (event.getCondition() instanceof CoreCondition) {
      try {
        core.onTick();
      } catch (RuntimeException e){
        context.openErrorLog().record(e, true);
      }

      // reset turning flags
      RobotHelper helper = sharedPeerState;
      // Flags are cleared before planMove so each tick starts with no turn marked as set.
      helper.bodyTurnSet = false;
      helper.gunTurnSet = false;
      helper.radarTurnSet = false;

      RobotHelper commands = sharedPeerState;
      // planMove and executeMove are guarded separately, so executeMove still runs with whatever
      // commands were set if planning throws.
      try {
        core.planMove(commands);
      } catch (RuntimeException e) {
        context.openErrorLog().record(e, true);
      }
      try {
        core.executeMove(commands);
      } catch (RuntimeException e) {
        context.openErrorLog().record(e, true);
      }

      try {
        core.onFrame();
      } catch (RuntimeException e){
        context.openErrorLog().record(e, true);
      }
    }
  }

  public void onDeath(DeathEvent event) {
    finishOnce();
    try {
      core.onDeath(event);
    } catch (RuntimeException e){
      context.openErrorLog().record(e, true);
    }
  }

  @Override
  public void run() {
    // Each pass calls onPause, then asks the peer to rescan.
    while (running) {
      try {
        core.onPause();
      } catch (RuntimeException e){
        context.openErrorLog().record(e, true);
      }
      super.peer.rescan();
    }
  }

  public void onKeyPressed(KeyEvent e) {
    try {
      core.onKeyPressed(e);
    } catch (RuntimeException ex){
      context.openErrorLog().record(ex, true);
    }
  }

  public void onKeyReleased(KeyEvent e) {
    try {
      core.onKeyReleased(e);
    } catch (RuntimeException ex){
      context.openErrorLog().record(ex, true);
    }
  }

  /**
   * Typed keys and all mouse input are not forwarded to the core.
   */
  public void onKeyTyped(KeyEvent e) {
  }

  public void onMouseClicked(MouseEvent e) {
  }

  public void onMouseEntered(MouseEvent e) {
  }

  public void onMouseExited(MouseEvent e) {
  }

  public void onMousePressed(MouseEvent e) {
  }

  public void onMouseReleased(MouseEvent e) {
  }

  public void onMouseMoved(MouseEvent e) {
  }

  public void onMouseDragged(MouseEvent e) {
  }

  public void onMouseWheelMoved(MouseWheelEvent e) {
  }
}
