package aaa.n;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import robocode.BattleResults;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.BattleErrorEvent;
import robocode.control.events.RoundStartedEvent;
import robocode.control.events.TurnEndedEvent;
import robocode.control.snapshot.IBulletSnapshot;
import robocode.control.snapshot.IRobotSnapshot;

/**
 * Runs one battle in-process through Robocode, in the robocode home that the build lays out, and keeps what the
 * tests read: each robot's console output, the bullets it fired, how far it moved and where it was, and the results.
 */
final class Battle extends BattleAdaptor {

    static final File HOME = new File(System.getProperty("robocode.home", "target/robocode-home"));

    final Map<String, StringBuilder> output = new HashMap<>();
    final Map<String, Map<Integer, Double>> bulletPower = new HashMap<>();
    final Map<String, double[]> travelled = new HashMap<>();
    final Map<String, Integer> nearWall = new HashMap<>();
    final List<String> errors = new ArrayList<>();
    BattleResults[] results;
    int round;
    private final Map<String, double[]> last = new HashMap<>();

    /** Runs the robots (Robocode's comma-separated list) on an 800x600 field for the given rounds. */
    static Battle run(int rounds, String robots) {
        Battle battle = new Battle();
        RobocodeEngine engine = new RobocodeEngine(HOME);
        try {
            engine.addBattleListener(battle);
            engine.setVisible(false);
            BattleSpecification spec = new BattleSpecification(rounds, new BattlefieldSpecification(800, 600),
                    engine.getLocalRepository(robots));
            engine.runBattle(spec, true);
        } finally {
            engine.close();
        }
        return battle;
    }

    @Override
    public void onRoundStarted(RoundStartedEvent event) {
        round = event.getRound();
        last.clear();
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
            double[] at = last.put(name, new double[] {r.getX(), r.getY()});
            double[] moved = travelled.computeIfAbsent(name, k -> new double[64]);
            if (at != null) {
                moved[round] += Math.hypot(r.getX() - at[0], r.getY() - at[1]);
            }
            if (r.getX() < 19 || r.getY() < 19 || r.getX() > 781 || r.getY() > 581) {
                nearWall.merge(name, 1, Integer::sum);
            }
        }
        for (IBulletSnapshot b : event.getTurnSnapshot().getBullets()) {
            String owner = robots[b.getOwnerIndex()].getName();
            bulletPower.computeIfAbsent(owner, k -> new HashMap<>()).put(b.getBulletId(), b.getPower());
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

    String output(String robot) {
        StringBuilder text = output.get(robot);
        return text == null ? "" : text.toString();
    }

    BattleResults result(String robot) {
        for (BattleResults r : results) {
            if (r.getTeamLeaderName().startsWith(robot)) {
                return r;
            }
        }
        throw new AssertionError(robot + " is not in the results");
    }
}
