package aaa.n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The guns through Robocode: each aims, chooses a bullet power above the fallback 0.1, fires and hits. */
public class GunTest {

    /** The share of the robot's bullets fired above the fallback power of 0.1. */
    private static double aboveFallback(Battle battle) {
        // A robot that never fired gives an empty map, and then 0 / 0.0 is NaN, which fails every
        // "> 0.7" check.
        Collection<Double> powers = battle.bulletPower.getOrDefault("aaa.n.ScalarN*", Map.of()).values();
        // The 1e-9 margin keeps a power of exactly 0.1 counted as the fallback despite rounding.
        return powers.stream().filter(p -> p > 0.1 + 1e-9).count() / (double) powers.size();
    }

    @Test
    public void adaptiveGunHitsInOneOnOne() {
        Battle battle = Battle.run(3, "aaa.n.ScalarN*,sample.Walls");
        assertTrue(battle.errors.toString(), battle.errors.isEmpty());
        assertTrue(battle.result("aaa.n.ScalarN").getFirsts() >= 2);
        assertTrue(aboveFallback(battle) > 0.7);
        // AdaptiveGun prints its stats at each round's end: "Gun hit ... raw P% = hits/shots".
        Matcher stats = Pattern.compile("Gun hit \\(ignore collided\\): \\s*raw \\S+% = (\\d+)/(\\d+)")
                .matcher(battle.output("aaa.n.ScalarN*"));
        int rounds = 0;
        double share = 0;
        while (stats.find()) {
            rounds++;
            // Only the last match is kept, the figures printed at the final round's end.
            share = Double.parseDouble(stats.group(1)) / Double.parseDouble(stats.group(2));
        }
        assertEquals(3, rounds);
        assertTrue("hit share " + share, share > 0.3);
    }

    @Test
    public void waveTrackerHitsSeveralEnemiesInMelee() {
        Battle battle = Battle.run(2, "aaa.n.ScalarN*,sample.Walls,sample.SpinBot,sample.Tracker,sample.Crazy,"
                + "sample.RamFire");
        assertTrue(battle.errors.toString(), battle.errors.isEmpty());
        assertTrue(aboveFallback(battle) > 0.7);
        // An empty set when the robot hit nobody, which fails the size check.
        Set<String> victims = battle.victims.getOrDefault("aaa.n.ScalarN*", Set.of());
        assertTrue(victims.toString(), victims.size() >= 3);
        assertTrue(battle.result("aaa.n.ScalarN").getBulletDamage() > 300);
    }
}
