package aaa.n;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** The radar and the team messages, in battles run through Robocode. */
public class TrackingTest {

    private static final String ME = "aaa.n.ScalarN*";

    /**
     * In 1v1 the radar stays locked on the enemy, sweeping it in over half the turns (a plain spin: 1 in 8); in melee
     * it sweeps every live enemy again within two spins, all round long (skipped turns can break a lock briefly).
     */
    @Test
    public void radarSweepsEveryLiveEnemyAgainWithinAFewTurns() {
        Battle duel = new Battle();
        int[] turns = {0};
        duel.onTurn = turn -> turns[0]++;
        duel.play(3, ME + ",sample.Walls");
        assertTrue("1v1 " + duel.sweeps + " in " + turns[0], duel.sweeps.get(ME + "->sample.Walls") > turns[0] / 4);
        assertTrue("1v1 " + duel.longestUnscanned, duel.longestUnscanned.get(ME) <= 12);
        Battle melee = Battle.run(3, ME + ",sample.Walls,sample.SpinBot,sample.Tracker,sample.Crazy,sample.RamFire");
        assertTrue("melee " + melee.longestUnscanned, melee.longestUnscanned.get(ME) <= 16);
    }

    /**
     * Two of the robot broadcast their state and their scans every turn (ScanResult, serialized by Robocode) and
     * merge what they receive: no send fails and nothing throws, in either of them.
     */
    @Test
    public void teammatesShareTheirScansWithoutErrors() {
        File log = new File(Battle.HOME, "robots/aaa/n/ScalarN.data/unknown.error");
        log.delete();
        Battle team = Battle.run(3, "aaa.n.ScalarNTeam*,sample.Walls,sample.SpinBot,sample.Tracker");
        assertTrue(team.errors.toString(), team.errors.isEmpty());
        for (String mate : new String[] {ME + " (1)", ME + " (2)"}) {
            String out = team.output(mate);
            assertTrue(mate + " ran\n" + out, out.contains("This is ScalarN"));
            assertFalse(mate + "\n" + out, out.contains("Exception"));
        }
        assertFalse("error log written", log.exists());
    }
}
