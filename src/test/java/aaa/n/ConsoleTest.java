/*
 * Plays two rounds of ScalarN against sample.Walls and records, on every turn, the body, gun and
 * radar colours that the snapshot reports for the robot. It then searches the robot's whole
 * console output for its version banner, the surf and gun statistics, the flattener state and the
 * wall-hit lines. Each wall hit that the robot logs for itself is checked against Robocode's
 * damage rule for the velocity it logged.
 */
package aaa.n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import robocode.Rules;
import robocode.control.snapshot.IRobotSnapshot;

/** The robot's colours and its console lines, with every "{}" filled, in one 1v1 battle against sample.Walls. */
public class ConsoleTest {
    /**
     * This exact string both enters the robot into the battle and matches its snapshot name and
     * its output.
     */
    private static final String ME = "aaa.n.ScalarN*";

    @Test
    public void colouredRobotLogsItsVersionStatsAndWallHits() {
        Set<String> colours = new TreeSet<>();
        Battle battle = new Battle();
        battle.onTurn = turn -> {
            for (IRobotSnapshot r : battle.snapshot.getRobots()) {
                if (r.getName().equals(ME)) {
                    // Masking keeps the low 24 bits and drops alpha, so each part prints as six
                    // hex digits; the TreeSet keeps one entry per distinct combination.
                    colours.add(String.format("%06x %06x %06x", r.getBodyColor() & 0xffffff, r.getGunColor() & 0xffffff,
                            r.getRadarColor() & 0xffffff));
                }
            }
        };
        battle.play(2, ME + ",sample.Walls");
        // A singleton means that one combination held on every turn of both rounds.
        assertEquals(Collections.singleton("31004a 31004a 31004a"), colours);

        String out = battle.output(ME);
        // The whole output is the failure message, so a leftover placeholder can be found in
        // context.
        assertFalse(out, out.contains("{}"));
        // Each pattern is searched for anywhere with find(), not matched against whole lines; a
        // trailing \s makes the number end there.
        for (String line : new String[] {"This is ScalarN 0\\.011d\\.163\\s",
                "Surf hit \\(ignore collided\\):\\s+raw (NaN|[\\d.]+)% = [\\d.]+/[\\d.]+\\s",
                "Flattener: (On|Off)\\s", "Gun hit \\(ignore collided\\):\\s+raw [\\d.]+% = \\d+/\\d+\\s",
                "\\d+ sample\\.Walls hits wall\\. damage=[\\d.]+, accel=", "Total HitWall: \\d+, [\\d.]+\\s"}) {
            assertTrue(line + " in\n" + out, Pattern.compile(line).matcher(out).find());
        }
        // Our own wall hits, if any, cost what Robocode's rule gives for the speed.
        Matcher hit = Pattern.compile("\\d+ hits wall\\. vel=(\\S+), damage=(\\S+)\\s").matcher(out);
        // The loop runs zero times if the robot never hits a wall; a velocity of -8 must log
        // damage 3, and 1e-3 allows for the logged decimals.
        while (hit.find()) {
            assertEquals(hit.group(), Rules.getWallHitDamage(Double.parseDouble(hit.group(1))),
                    Double.parseDouble(hit.group(2)), 1e-3);
        }
    }
}
