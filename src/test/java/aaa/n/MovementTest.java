package aaa.n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import robocode.Rules;
import robocode.control.snapshot.IRobotSnapshot;
import robocode.control.snapshot.RobotState;

/** The movement through Robocode: wave surfing against one enemy's detected shots, minimum-risk hops in melee. */
public class MovementTest {
    private static final String ME = "aaa.n.ScalarN*";

    /**
     * Runs the battle, counting for each round the turns our robot was alive and the turns it was moving, from turn 35
     * on: the robot waits for the first waves of a round, which come once the guns have cooled. In melee it also
     * holds still while its current spot stays the least risky.
     */
    private static Battle play(int rounds, String robots, int[][] turns, double share) {
        Battle battle = new Battle();
        battle.onTurn = turn -> {
            for (IRobotSnapshot r : battle.snapshot.getRobots()) {
                // Dead turns are left out, so a round where the robot dies early is judged only on
                // the turns it lived.
                if (r.getName().equals(ME) && r.getState() != RobotState.DEAD && turn >= 35) {
                    // battle.round indexes the rows, so turns needs one row per round played.
                    turns[battle.round][0]++;
                    turns[battle.round][1] += r.getVelocity() != 0 ? 1 : 0;
                }
            }
        };
        battle.play(rounds, ME + "," + robots);
        assertEquals(battle.errors.toString(), 0, battle.errors.size());
        for (int[] round : turns) {
            // The comparison is strict, so a round with no counted turns fails (0 > 0 is false).
            assertTrue("alive and moving turns " + Arrays.deepToString(turns), round[1] > share * round[0]);
        }
        return battle;
    }

    /** The last match of the pattern's first group in our robot's console output, as a number. */
    private static double last(Battle battle, String pattern) {
        Matcher m = Pattern.compile(pattern).matcher(battle.output(ME));
        // Stays NaN when nothing matches; every comparison with NaN is false, so the callers'
        // checks fail.
        double value = Double.NaN;
        while (m.find()) {
            value = Double.parseDouble(m.group(1));
        }
        return value;
    }

    @Test
    public void duelSurfsTheDetectedWavesDodgesMostShotsAndWins() {
        Battle battle = play(3, "sample.Walls", new int[3][2], 0.7);
        long fired = battle.bulletPower.get("sample.Walls").keySet().stream().filter(id -> id != 0).count();
        // sample.Walls fires power 2; id 0 is a robot's death explosion.
        double hits = battle.result("sample.Walls").getBulletDamage() / Rules.getBulletDamage(2);
        // With 30 shots fired, at most 9 may hit.
        assertTrue(hits + " hits of " + fired, fired >= 10 && hits < fired / 3.0);
        // The surf statistics counted the waves of the shots that reached the robot.
        double waves = last(battle, "Surf hit \\(ignore collided\\):\\s+raw \\S+% = \\S+/(\\S+)\\s");
        assertTrue(waves + " waves of " + fired + " shots", waves >= fired / 2.0);
        assertTrue(battle.result("aaa.n.ScalarN").getFirsts() >= 2);
    }

    @Test
    public void meleeMovesEveryRoundAndSeldomHitsAWall() {
        Battle battle = play(3, "sample.Walls,sample.SpinBot,sample.Tracker,sample.Crazy,sample.RamFire",
                new int[3][2], 0.4);
        // The robot's own count of its wall hits, and their damage: one hit at full speed costs 3.
        assertTrue(battle.output(ME), last(battle, "Total HitWall: (\\d+), ") <= 3
                && last(battle, "Total HitWall: \\d+, (\\S+)") < 3);
    }
}
