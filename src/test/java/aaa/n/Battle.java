package aaa.n;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;
import java.util.function.IntConsumer;

import robocode.BattleResults;
import robocode.KeyPressedEvent;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.BattleErrorEvent;
import robocode.control.events.RoundStartedEvent;
import robocode.control.events.TurnEndedEvent;
import robocode.control.snapshot.IBulletSnapshot;
import robocode.control.snapshot.BulletState;
import robocode.control.snapshot.IRobotSnapshot;
import robocode.control.snapshot.ITurnSnapshot;
import robocode.control.snapshot.RobotState;
import robocode.util.Utils;

/**
 * Runs one battle in-process through Robocode, in the robocode home that the build lays out, and keeps what the
 * tests read: each robot's console output, the bullets it fired, how far it moved and where it was, and the results.
 */
final class Battle extends BattleAdaptor {

    /**
     * Set -Drobocode.home to use another directory.
     */
    static final File HOME = new File(System.getProperty("robocode.home", "target/robocode-home"));

    final Map<String, StringBuilder> output = new HashMap<>();
    /**
     * Per robot, bullet id to power, overwritten from each turn's snapshot.
     */
    final Map<String, Map<Integer, Double>> bulletPower = new HashMap<>();
    /**
     * One slot per round index, 64 in all.
     */
    final Map<String, double[]> travelled = new HashMap<>();
    /**
     * Turns a robot spent within 19 pixels of an edge of the 800x600 field.
     */
    final Map<String, Integer> nearWall = new HashMap<>();
    final Map<String, Set<String>> victims = new HashMap<>();
    /** For each robot, the most turns any other live robot went unswept by its radar, after the first 20 turns. */
    final Map<String, Integer> longestUnscanned = new HashMap<>();
    /**
     * For each robot, after the first 20 turns: the turns summed over the other live robots, and those of them in
     * which the other had gone more than 16 turns unswept.
     */
    final Map<String, Integer> enemyTurns = new HashMap<>();
    final Map<String, Integer> lateTurns = new HashMap<>();
    /** For each "robot->other" pair, the turns in which the robot's radar swept the other. */
    final Map<String, Integer> sweeps = new HashMap<>();
    final List<String> errors = new ArrayList<>();
    /** Called with the turn number at the end of every turn, from the battle's thread. */
    IntConsumer onTurn = turn -> { };
    ITurnSnapshot snapshot;
    BattleResults[] results;
    int round;
    /**
     * Per robot: x, y, radar, body and gun heading at the last turn of this round.
     */
    private final Map<String, double[]> last = new HashMap<>();
    /**
     * Turn each "robot->other" pair was last swept this round; a missing pair counts as turn 0.
     */
    private final Map<String, Integer> lastSwept = new HashMap<>();

    /** Runs the robots (Robocode's comma-separated list) on an 800x600 field for the given rounds. */
    static Battle run(int rounds, String robots) {
        return new Battle().play(rounds, robots);
    }

    /** As run, on this battle: set onTurn first (snapshot then holds the turn that just ended). */
    Battle play(int rounds, String robots) {
        Battle battle = this;
        RobocodeEngine engine = new RobocodeEngine(HOME);
        try {
            engine.addBattleListener(battle);
            engine.setVisible(false);
            BattleSpecification spec = new BattleSpecification(rounds, new BattlefieldSpecification(800, 600),
                    engine.getLocalRepository(robots));
            // true waits for the battle to finish, so results are set on return.
            engine.runBattle(spec, true);
        } finally {
            // Closes the engine even when the battle throws.
            engine.close();
        }
        return battle;
    }

    @Override
    public void onRoundStarted(RoundStartedEvent event) {
        round = event.getRound();
        // Cleared so a robot's first turn of a round has no earlier turn to compare.
        last.clear();
        lastSwept.clear();
    }

    @Override
    public void onTurnEnded(TurnEndedEvent event) {
        IRobotSnapshot[] robots = event.getTurnSnapshot().getRobots();
        for (IRobotSnapshot r : robots) {
            String name = r.getName();
            String text = r.getOutputStreamSnapshot();
            if (text != null && !text.isEmpty()) {
                output.computeIfAbsent(name, k -> new StringBuilder()).append(text);
            }
            double[] now = {r.getX(), r.getY(), r.getRadarHeading(), r.getBodyHeading(), r.getGunHeading()};
            // The earlier turn's values, or null on a robot's first turn of the round.
            double[] at = last.put(name, now);
            if (at != null) {
                // moved is true when the position or any of the three headings changed.
                sweep(event.getTurnSnapshot().getTurn(), r, at[2], !Arrays.equals(at, now), robots);
            }
            double[] moved = travelled.computeIfAbsent(name, k -> new double[64]);
            if (at != null) {
                // Example: a move from (0, 0) to (3, 4) adds 5 to this round.
                moved[round] += Math.hypot(r.getX() - at[0], r.getY() - at[1]);
            }
            // Outside 19..781 in x or 19..581 in y.
            if (r.getX() < 19 || r.getY() < 19 || r.getX() > 781 || r.getY() > 581) {
                nearWall.merge(name, 1, Integer::sum);
            }
        }
        for (IBulletSnapshot b : event.getTurnSnapshot().getBullets()) {
            String owner = robots[b.getOwnerIndex()].getName();
            bulletPower.computeIfAbsent(owner, k -> new HashMap<>()).put(b.getBulletId(), b.getPower());
            // A set, so hitting one victim twice keeps one name.
            if (b.getState() == BulletState.HIT_VICTIM) {
                victims.computeIfAbsent(owner, k -> new HashSet<>()).add(robots[b.getVictimIndex()].getName());
            }
        }
        // Set before onTurn so the callback sees the turn that just ended.
        snapshot = event.getTurnSnapshot();
        onTurn.accept(snapshot.getTurn());
    }

    /**
     * Marks the live robots that the radar swept this turn, as Robocode scans them: when the robot moved or turned
     * anything, the arc of radius 1200 from the last radar heading to this one, or the ray at the last heading, meets
     * the other robot's 36x36 box. Keeps the longest wait for a sweep.
     */
    private void sweep(int turn, IRobotSnapshot r, double from, boolean moved, IRobotSnapshot[] robots) {
        if (r.getState() == RobotState.DEAD) {
            return;
        }
        // Signed radar turn this turn, positive clockwise as headings are.
        double extent = Utils.normalRelativeAngle(r.getRadarHeading() - from);
        // Arc2D measures from +x toward lower y, which with Robocode's y-up axis is clockwise like
        // a heading; minus π/2 moves zero from north to east, so heading 90 degrees starts at 0.
        Arc2D arc = new Arc2D.Double(r.getX() - 1200, r.getY() - 1200, 2400, 2400,
                180.0 * Utils.normalAbsoluteAngle(from - Math.PI / 2) / Math.PI, 180.0 * extent / Math.PI, Arc2D.PIE);
        // A radar that did not turn gives an empty arc, so the ray at its heading is tested too.
        Point2D ray = arc.getStartPoint();
        for (IRobotSnapshot o : robots) {
            if (o == r || o.getState() == RobotState.DEAD) {
                continue;
            }
            Rectangle2D box = new Rectangle2D.Double(o.getX() - 18, o.getY() - 18, 36, 36);
            String key = r.getName() + "->" + o.getName();
            // A robot that moved nothing this turn sweeps nothing.
            if (moved && (box.intersectsLine(r.getX(), r.getY(), ray.getX(), ray.getY()) || arc.intersects(box))) {
                lastSwept.put(key, turn);
                sweeps.merge(key, 1, Integer::sum);
            }
            int wait = turn - lastSwept.getOrDefault(key, 0);
            // The first 20 turns are left out of every count.
            if (turn > 20) {
                longestUnscanned.merge(r.getName(), wait, Math::max);
                enemyTurns.merge(r.getName(), 1, Integer::sum);
                // Example: last swept at turn 30, now turn 47: a wait of 17 counts as late.
                if (wait > 16) {
                    lateTurns.merge(r.getName(), 1, Integer::sum);
                }
            }
        }
    }

    @Override
    public void onBattleCompleted(BattleCompletedEvent event) {
        results = event.getSortedResults();
    }

    @Override
    public void onBattleError(BattleErrorEvent event) {
        errors.add(event.getError());
    }

    /**
     * Calls a method of the running engine's IBattleManager by name, e.g. ("setPaintEnabled", 0, true). The engine
     * loads Robocode's classes apart from the tests', so this goes through the engine's own class loader.
     */
    void manager(String method, Object... args) {
        try {
            // The snapshot's class comes from the engine's loader, so call this only after a turn
            // has ended.
            ClassLoader engine = snapshot.getClass().getClassLoader();
            Object manager = engine.loadClass("net.sf.robocode.core.ContainerBase").getMethod("getComponent", Class.class)
                    .invoke(null, engine.loadClass("net.sf.robocode.battle.IBattleManager"));
            for (Method m : manager.getClass().getMethods()) {
                // The first method with this name and argument count is called; argument types are
                // not checked.
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    m.invoke(manager, args);
                    return;
                }
            }
            throw new NoSuchMethodException(method);
        } catch (ReflectiveOperationException e) {
            // Reflection failures, including no match, surface unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** Presses a key (a KeyEvent.VK_ code) in the battle, as Robocode's window hands it to the robots. */
    void pressKey(int keyCode) {
        // An AWT KeyEvent needs a source component; a new Canvas serves.
        manager("sendInteractiveEvent", new KeyPressedEvent(
                new KeyEvent(new Canvas(), KeyEvent.KEY_PRESSED, 0, 0, keyCode, (char) keyCode)));
    }

    String output(String robot) {
        StringBuilder text = output.get(robot);
        // A robot that printed nothing gives an empty string.
        return text == null ? "" : text.toString();
    }

    BattleResults result(String robot) {
        for (BattleResults r : results) {
            // A prefix match; results are in ranked order, so the best-ranked match wins.
            if (r.getTeamLeaderName().startsWith(robot)) {
                return r;
            }
        }
        throw new AssertionError(robot + " is not in the results");
    }
}
