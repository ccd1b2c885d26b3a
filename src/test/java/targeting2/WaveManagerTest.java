package targeting2;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import robocode.RobotDeathEvent;
import robocode.ScannedRobotEvent;

/**
 * Enemy-fire detection as the robot wires it: scans go into TeamTracker, whose energy drops, wall hits and deaths
 * reach WaveManager over RoundTracker's bus, and each wave reaches the EnemyWaveListener subject as "time power x,y".
 */
public class WaveManagerTest {
    private long now;
    private final BattleRobot robot = (BattleRobot) Proxy.newProxyInstance(BattleRobot.class.getClassLoader(),
            new Class<?>[] {BattleRobot.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "getTime": return now;
                    case "getName": return "me";
                    case "getOthers": case "getOthersCount": return 1;
                    // A Robocode gun starts with heat 3, so at this cooling rate it stays hot for
                    // 30 ticks.
                    case "getGunCoolingRate": return 0.1;
                    case "getDebugLevel": return 2;
                    case "getPosition": return new Point(0, 0);
                    case "getField": case "getBattleField": return new RectangularField(800, 600);
                    // Any call the test does not expect makes it fail.
                    default: throw new UnsupportedOperationException(method.getName());
                }
            });
    private final TeamTracker tracker;
    private final List<String> waves = new ArrayList<>();

    public WaveManagerTest() {
        WaveAim team = new WaveAim();
        team.teammates = Collections.emptySet();
        EventBus bus = new EventBus();
        tracker = bus.ensureRegistered(new TeamTracker(robot, team));
        bus.ensureRegistered(new RoundTracker(bus, robot));
        bus.ensureRegistered(new EnemyWaveListener() {
            @Override public void onWaveEvent(WaveEvent event) {
                FireInfo w = event.bullet;
                waves.add(MessageFormatter.formatMessage("{} {} {},{}", w.getTime(), w.getPower(), w.getOrigin().x(),
                        w.getOrigin().y()));
            }
            @Override public void onWaveBreak(WaveBreak event) { }
            @Override public void onWaveHit(WaveHit event) { }
        });
    }

    /** Scans the robot at tick now, at (x, y) from our robot at the origin. */
    private void scan(String name, double x, double y, double velocity, double energy) {
        // Robocode angles run clockwise from north, hence atan2(x, y): with our robot at the
        // origin this puts the enemy at (x, y).
        ScannedRobotEvent e = new ScannedRobotEvent(name, energy, Math.atan2(x, y), Math.hypot(x, y), 0, velocity,
                false);
        // Dates each scan at the tick it stands for.
        e.setTime(now);
        tracker.onScannedRobot(e);
    }

    @Test
    public void anEnergyDropOf01To3WithACoolGunIsAShotFromWhereAndWhenItWasFired() {
        for (now = 0; now <= 52; now++) {
            // Drops: 2 at 20 (the gun's starting heat lasts 30 ticks), 1 at 35, 0.5 at 40 (a power 1 shot heats the
            // gun for 12 ticks), 0.05 at 50 and 3.5 at 51 (no legal power), 0.1 at 52.
            double energy = now < 20 ? 100 : now < 35 ? 98 : now < 40 ? 97 : now < 50 ? 96.5 : now < 51 ? 96.45
                    : now < 52 ? 92.95 : 92.85;
            scan("enemy", 100 + 8 * now, 300, 8, energy);
            tracker.onTick();
        }
        // Each shot is dated the tick before its drop is seen, at the enemy's position then: 100 +
        // 8 * 34 = 372 and 100 + 8 * 51 = 508.
        assertEquals(Arrays.asList("34 1 372,300", "51 0.1 508,300"), waves);
    }

    @Test
    public void aWallHitIsNotTakenForAShotButAShotOnTheSameTickIs() {
        for (now = 0; now <= 106; now++) {
            // Waits out the starting heat, drives west at 8 into the wall (x 18 at tick 53, damage 3 for speed 8),
            // then north along it into the top wall (y 582 at tick 106), firing 1 on that tick.
            double x = now <= 30 ? 200 : Math.max(18, 200 - 8 * (now - 30));
            double y = now <= 70 ? 300 : Math.min(582, 300 + 8 * (now - 70));
            boolean stopped = now <= 30 || now >= 53 && now <= 70 || now >= 106;
            // The drop of 3 at tick 53 equals the wall damage for speed 8, so it is no shot; the
            // drop of 4 at 106 is that damage plus power 1.
            scan("enemy", x, y, stopped ? 0 : 8, now < 53 ? 100 : now < 106 ? 97 : 93);
            tracker.onTick();
        }
        // Dated tick 105, when y was 300 + 8 * 35 = 580.
        assertEquals(Collections.singletonList("105 1 18,580"), waves);
    }

    @Test
    public void aDyingEnemyFiresItsLastPowerCappedByItsEnergyUnlessItsGunIsHot() {
        for (now = 0; now <= 61; now++) {
            if (now == 55) {
                // b fired 3 at 49, and a power 3 shot heats the gun for 16 ticks.
                tracker.onRobotDeath(new RobotDeathEvent("b"));
            } else if (now == 61) {
                // a fired 2 at 34 and was scanned with 1 energy at 60.
                tracker.onRobotDeath(new RobotDeathEvent("a"));
            } else {
                scan("a", 200, 300, 0, now < 35 ? 100 : now < 60 ? 98 : 1);
                if (now < 55) {
                    scan("b", 600, 300, 0, now < 50 ? 100 : 97);
                }
            }
            tracker.onTick();
        }
        // b's gun is hot until 49 + 16 = 65, so its death at 55 gives no wave. a's 98 to 1 drop at
        // 60 is no legal power; its last shot of 2 is capped at 1.
        assertEquals(Arrays.asList("34 2 200,300", "49 3 600,300", "60 1 200,300"), waves);
    }
}
