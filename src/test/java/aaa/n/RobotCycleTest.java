package aaa.n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The robot's turn cycle and its error path, in a battle run through Robocode. */
public class RobotCycleTest {

    private static final String ME = "aaa.n.ScalarN*";

    /**
     * Every round the robot moves, fires and keeps its radar on the enemy, which only its per-turn cycle (the
     * CoreCondition custom event, then each part's onTick, planMove and executeMove) makes it do; nothing throws.
     * 'T' in the second round writes OOPS with its round, time and stack trace to unknown.error (the name has no
     * version word) and is rethrown to Robocode, and the robot goes on in the next round.
     */
    @Test
    public void runsEveryTurnOfEveryRoundAndLogsItsErrors() throws Exception {
        File data = new File(Battle.HOME, "robots/aaa/n/ScalarN.data");
        File log = new File(data, "unknown.error");
        // Removes any earlier report, so the file read below holds only this battle's; a missing
        // file is fine.
        log.delete();
        Battle battle = new Battle();
        battle.onTurn = turn -> {
            // Round index 1 is the second round.
            if (battle.round == 1 && turn == 20) {
                battle.pressKey(KeyEvent.VK_T);
            }
        };
        battle.play(3, ME + ",sample.Walls");

        assertTrue(battle.errors.toString(), battle.errors.isEmpty());
        String out = battle.output(ME);
        assertTrue(out, out.contains("This is ScalarN"));
        assertTrue("OOPS reaches Robocode\n" + out, out.contains("java.lang.RuntimeException: OOPS"));
        // "." does not cross line ends, so only the lines naming OOPS or KeyPressedEvent are
        // dropped; an Exception on any other line fails.
        assertFalse(out, out.replaceAll(".*(OOPS|KeyPressedEvent).*", "").contains("Exception"));
        for (int round = 0; round < 3; round++) {
            assertTrue("moved in round " + round, battle.travelled.get(ME)[round] > 300);
        }
        assertTrue("fired", battle.bulletPower.get(ME).size() > 20);
        assertTrue("radar gap " + battle.longestUnscanned.get(ME), battle.longestUnscanned.get(ME) < 40);

        String report = new String(Files.readAllBytes(log.toPath()));
        // Timestamp, the enemy's name in brackets, then the round and the time of the error.
        Matcher header = Pattern.compile("(?m)^\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} - \\[sample\\.Walls\\] - (\\d+) (\\d+)$")
                .matcher(report);
        assertTrue(report, header.find());
        assertEquals("round", "1", header.group(1));
        // The key goes in at turn 20, so the error cannot carry an earlier time.
        assertTrue("time " + header.group(2), Integer.parseInt(header.group(2)) >= 20);
        // A second header would mean the error was written twice.
        assertFalse("one report only\n" + report, header.find());
        assertTrue(report, report.contains("java.lang.RuntimeException: OOPS"));
        assertTrue(report, report.contains("at targeting2.DebugKeyListener.onKeyPressed"));
    }
}
