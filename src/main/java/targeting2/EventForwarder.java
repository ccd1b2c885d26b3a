/*
 * Fans robot, tick, status, key, shot and paint callbacks out to listeners held in six
 * CallerSubject registries, one per listener interface. Each callback looks up the registry for
 * its interface, casts its handler list to an ArrayList and calls the same-named method on each
 * entry in list order, so earlier entries see an event first. getSubjects hands the registries
 * out. Every callback is final, so subclasses such as DefaultDispatcher cannot change the routing.
 * Tick listeners receive lifecycle, recording and two-phase move calls, while robot listeners
 * receive the robocode events.
 */
package targeting2;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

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

/**
 * Forwards each event to every registered listener of the matching type.
 */
public abstract class EventForwarder implements SubjectProvider, Bot {
    /**
     * Registry of RobotEventListener instances; most robocode event callbacks, plus onFrame and
     * the raw-Graphics onPaint, read it.
     */
    private final CallerSubject robotListeners = new CallerSubject(RobotEventListener.class);
    private final CallerSubject tickListeners = new CallerSubject(TickListener.class);
    private final CallerSubject statusListeners = new CallerSubject(StatusListener.class);
    private final CallerSubject keyListeners = new CallerSubject(KeyInputListener.class);
    /**
     * Holds ShotListener instances; onShotFired is the only method here that reads it.
     */
    private final CallerSubject renderListeners = new CallerSubject(ShotListener.class);
    /**
     * Holds Paintable instances, which draw through a Painter rather than a raw Graphics2D.
     */
    private final CallerSubject paintListeners = new CallerSubject(Paintable.class);


    @Override
    public final Iterable getSubjects() {
        // Wraps the six registries, in declaration order, as the Iterable this SubjectProvider
        // reports.
        return DoubleSources.wrap(new Subject[]{
                robotListeners, tickListeners, statusListeners,
                keyListeners, renderListeners, paintListeners});
    }


    @Override
    public final void onBattleStart() {
        // Each loop depends on getHandlers returning an ArrayList; any other list type fails this
        // cast with ClassCastException.
        for (TickListener listener : (ArrayList<TickListener>) tickListeners.getHandlers()) {
            listener.onBattleStart();
        }
    }


    @Override
    public final void onStatus(StatusEvent event) {
        // Uses the StatusListener registry, unlike onStatusUpdate, which sends the same event type
        // to robot listeners instead.
        for (StatusListener listener : (ArrayList<StatusListener>) statusListeners.getHandlers()) {
            listener.onStatus(event);
        }
    }


    @Override
    public final void onRoundStart() {
        for (TickListener listener : (ArrayList<TickListener>) tickListeners.getHandlers()) {
            listener.onRoundStart();
        }
    }


    @Override
    public final void recordState() {
        // Should come before onRoundStart in each tick so that TickClock sums the newest time.
        for (TickListener listener : (ArrayList<TickListener>) tickListeners.getHandlers()) {
            listener.recordState();
        }
    }


    @Override
    public final void onRoundEnded(RoundEndedEvent event) {
        for (RobotEventListener listener : (ArrayList<RobotEventListener>) robotListeners.getHandlers()) {
            listener.onRoundEnded(event);
        }
    }


    @Override
    public final void onBattleEnded(BattleEndedEvent event) {
        for (RobotEventListener listener : (ArrayList<RobotEventListener>) robotListeners.getHandlers()) {
            listener.onBattleEnded(event);
        }
    }


    @Override
    public final void onWin(WinEvent event) {
        for (RobotEventListener listener : (ArrayList<RobotEventListener>) robotListeners.getHandlers()) {
            listener.onWin(event);
        }
    }


    @Override
    public final void onSkippedTurn(SkippedTurnEvent event) {
        for (RobotEventListener listener : (ArrayList<RobotEventListener>) robotListeners.getHandlers()) {
            listener.onSkippedTurn(event);
        }
    }

    @Override
    public final void onStatusUpdate(StatusEvent event) {
        // Goes to RobotEventListener entries, not to the StatusListener registry used by onStatus.
        for (RobotEventListener listener : (ArrayList<RobotEventListener>) robotListeners.getHandlers()) {
            listener.onStatusUpdate(event);
        }
    }


    @Override
    public final void onMessageReceived(MessageEvent event) {
        for (RobotEventListener listener : (ArrayList<RobotEventListener>) robotListeners.getHandlers()) {
            listener.onMessageReceived(event);
        }
    }


    @Override
    public final void onRobotDeath(RobotDeathEvent event) {
        for (RobotEventListener listener : (ArrayList<RobotEventListener>) robotListeners.getHandlers()) {
            listener.onRobotDeath(event);
        }
    }

    @Override
    public final void onBulletMissed(BulletMissedEvent event) {
        for (RobotEventListener listener : (ArrayList<RobotEventListener>) robotListeners.getHandlers()) {
            listener.onBulletMissed(event);
        }
    }


    @Override
    public final void onBulletHitBullet(BulletHitBulletEvent event) {
        for (RobotEventListener listener : (ArrayList<RobotEventListener>) robotListeners.getHandlers()) {
            listener.onBulletHitBullet(event);
        }
    }


    @Override
    public final void onBulletHit(BulletHitEvent event) {
        for (RobotEventListener listener : (ArrayList<RobotEventListener>) robotListeners.getHandlers()) {
            listener.onBulletHit(event);
        }
    }


    @Override
    public final void onHitRobot(HitRobotEvent event) {
        for (RobotEventListener listener : (ArrayList<RobotEventListener>) robotListeners.getHandlers()) {
            listener.onHitRobot(event);
        }
    }


    @Override
    public final void onHitWall(HitWallEvent event) {
        for (RobotEventListener listener : (ArrayList<RobotEventListener>) robotListeners.getHandlers()) {
            listener.onHitWall(event);
        }
    }

    @Override
    public final void onHitByBullet(HitByBulletEvent event) {
        for (RobotEventListener listener : (ArrayList<RobotEventListener>) robotListeners.getHandlers()) {
            listener.onHitByBullet(event);
        }
    }


    @Override
    public final void onScannedRobot(ScannedRobotEvent event) {
        for (RobotEventListener listener : (ArrayList<RobotEventListener>) robotListeners.getHandlers()) {
            listener.onScannedRobot(event);
        }
    }


    @Override
    public final void onPaint(Graphics2D g) {
        // Raw Graphics2D users paint first, so Paintable output is drawn over theirs.
        for (RobotEventListener listener : (ArrayList<RobotEventListener>) robotListeners.getHandlers()) {
            // Every listener gets the same Graphics2D object, with whatever color and transform
            // state earlier listeners left on it.
            listener.onPaint(g);
        }
        // The painter reads the holder when it is built, so the holder is set first.
        GraphicsHolder.graphics = g;
        // A fresh painter on each call picks up this frame's Graphics2D; a painter reused across
        // frames would keep drawing into an old context.
        Painter painter = new Graphics2DPainter();
        for (Paintable listener : (ArrayList<Paintable>) paintListeners.getHandlers()) {
            listener.paint(painter);
        }
    }


    @Override
    public final void onDeath(DeathEvent event) {
        for (RobotEventListener listener : (ArrayList<RobotEventListener>) robotListeners.getHandlers()) {
            listener.onDeath(event);
        }
    }


    @Override
    public final void onTick() {
        for (TickListener listener : (ArrayList<TickListener>) tickListeners.getHandlers()) {
            // Only TickListener entries get onTick; RobotEventListener entries get the separate
            // onFrame callback instead.
            listener.onTick();
        }
    }


    @Override
    public final void planMove(BotCommands botCommands) {
        for (TickListener listener : (ArrayList<TickListener>) tickListeners.getHandlers()) {
            // Planning and execution are separate passes, so if the caller runs planMove first,
            // every tick listener has planned before any executes.
            listener.planMove(botCommands);
        }
    }


    @Override
    public final void executeMove(BotCommands botCommands) {
        for (TickListener listener : (ArrayList<TickListener>) tickListeners.getHandlers()) {
            listener.executeMove(botCommands);
        }
    }


    @Override
    public final void onFrame() {
        for (RobotEventListener listener : (ArrayList<RobotEventListener>) robotListeners.getHandlers()) {
            listener.onFrame();
        }
    }
    

    @Override
    public final void onPause() {
        for (TickListener listener : (ArrayList<TickListener>) tickListeners.getHandlers()) {
            listener.onPause();
        }
    }


    @Override
    public final void onRoundEnd() {
        // Tick listeners get this argument-free onRoundEnd; robot listeners get the
        // RoundEndedEvent through onRoundEnded instead.
        for (TickListener listener : (ArrayList<TickListener>) tickListeners.getHandlers()) {
            listener.onRoundEnd();
        }
    }


    @Override
    public final void onShotFired(OwnShot shot) {
        for (ShotListener listener : (ArrayList<ShotListener>) renderListeners.getHandlers()) {
            listener.onShotFired(shot);
        }
    }


    @Override
    public final void onKeyPressed(KeyEvent e) {
        // Key events have their own registry, so a listener needs only KeyInputListener to receive
        // them.
        for (KeyInputListener keyListener : (ArrayList<KeyInputListener>) keyListeners.getHandlers()) {
            keyListener.onKeyPressed(e);
        }
    }


    @Override
    public final void onKeyReleased(KeyEvent e) {
        for (KeyInputListener keyListener : (ArrayList<KeyInputListener>) keyListeners.getHandlers()) {
            keyListener.onKeyReleased(e);
        }
    }
}
