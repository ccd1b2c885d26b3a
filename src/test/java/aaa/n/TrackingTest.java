package aaa.n;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** The radar and the team messages, in battles run through Robocode. */
public class TrackingTest {

    private static final String ME = "aaa.n.ScalarN*";

    /**
     * In 1v1 the radar stays locked on the enemy, sweeping it in over half the turns (a plain spin: 1 in 8). In melee
     * it sweeps each live enemy again within two spins (16 turns) in all but 1 in 25 of the turns. That allows for the
     * radar's own rules: a spin takes up to 15 turns when the gun turns against the radar, and now and then the radar
     * loses an enemy, looks around its last place for 30 turns, then sweeps the others for 60 turns before it spins to
     * find it (seen once in 80 melees: a wait of 92 turns, some 75 late turns of about 6000). A radar that stops (late
     * in 9 of 10 turns), stays on one enemy (1 in 3) or never comes back to one is late far more often; a radar that
     * sweeps the wrong way, in 1 in 14 to 1 in 19.
     */
    @Test
    public void radarSweepsEveryLiveEnemyAgainWithinAFewTurns() {
        Battle duel = new Battle();
        // An array so the lambda can count into it.
        int[] turns = {0};
        duel.onTurn = turn -> turns[0]++;
        duel.play(3, ME + ",sample.Walls");
        // turns counts every turn of all three rounds: for example, 1200 turns needs more than 300
        // sweeps.
        assertTrue("1v1 " + duel.sweeps + " in " + turns[0], duel.sweeps.get(ME + "->sample.Walls") > turns[0] / 4);
        assertTrue("1v1 " + duel.longestUnscanned, duel.longestUnscanned.get(ME) <= 12);
        Battle melee = Battle.run(3, ME + ",sample.Walls,sample.SpinBot,sample.Tracker,sample.Crazy,sample.RamFire");
        String figures = "melee: late in " + melee.lateTurns.getOrDefault(ME, 0) + " of " + melee.enemyTurns.get(ME)
                + " turns, longest wait " + melee.longestUnscanned.get(ME);
        System.out.println(figures);
        // Fewer than 1 in 25: 6000 enemy turns allow at most 239 late ones; getOrDefault covers a
        // radar that was never late.
        assertTrue(figures, melee.lateTurns.getOrDefault(ME, 0) * 25 < melee.enemyTurns.get(ME));
    }

    /**
     * Two of the robot broadcast their state and their scans every turn (ScanResult, serialized by Robocode) and
     * merge what they receive: no send fails and nothing throws, in either of them.
     */
    @Test
    public void teammatesShareTheirScansWithoutErrors() {
        File log = new File(Battle.HOME, "robots/aaa/n/ScalarN.data/unknown.error");
        // Removed first, so the check at the end sees only what this battle wrote.
        log.delete();
        Battle team = Battle.run(3, "aaa.n.ScalarNTeam*,sample.Walls,sample.SpinBot,sample.Tracker");
        assertTrue(team.errors.toString(), team.errors.isEmpty());
        // Robocode numbers the members of a team " (1)", " (2)".
        for (String mate : new String[] {ME + " (1)", ME + " (2)"}) {
            String out = team.output(mate);
            assertTrue(mate + " ran\n" + out, out.contains("This is ScalarN"));
            assertFalse(mate + "\n" + out, out.contains("Exception"));
        }
        assertFalse("error log written", log.exists());
    }
}
