/*
 * Drives TeamTracker without a battle. Each tracker gets a proxy robot that reports a fixed name
 * and the test's time field, a one-teammate KeyedSet whose add records broadcasts in sent, and a
 * proxy listener whose calls record their first argument in heard. Trackers made within one test
 * share sent and heard, so a sender's broadcasts can be serialized and fed to a receiver's
 * onMessageReceived. The clock only moves when a test assigns time before the next scan or onTick
 * call.
 */
package targeting2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import robocode.Bullet;
import robocode.BulletHitEvent;
import robocode.MessageEvent;
import robocode.ScannedRobotEvent;

public class TeamTrackerTest {

    /**
     * Returned by the proxy robot's getTime, so assigning it advances every tracker's clock at
     * once.
     */
    private long time;
    /**
     * Shared by every tracker in a test; the first broadcast is at index 0, the next at 1.
     */
    private final List<Serializable> sent = new ArrayList<>();
    /**
     * Gets the first argument of each listener call, in call order; tests clear it before the step
     * they check.
     */
    private final List<Object> heard = new ArrayList<>();

    /** A tracker for robot self with one teammate; its broadcasts go to sent, its unit events to heard. */
    private TeamTracker tracker(String self, String mate) {
        // getName gives self, getTime gives time, and every other method gets the Integer 3.
        BattleRobot robot = (BattleRobot) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {BattleRobot.class}, (p, m, a) -> m.getName().equals("getName") ? self
                        : m.getName().equals("getTime") ? (Object) time : (Object) 3);
        // Reports exactly one teammate, whose name is the one passed in.
        TeamTracker tracker = new TeamTracker(robot, new KeyedSet() {
            public int size() { return 1; }
            public Set entries() { return Collections.singleton(mate); }
            public boolean add(Serializable message) { return sent.add(message); }
        });
        // Both branches return null; the condition only makes the add happen.
        tracker.handle((BusListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {TrackerListener.class}, (p, m, a) -> heard.add(a[0]) ? null : null));
        // Called before any scan, so the tracker starts each test on a fresh round.
        tracker.onRoundStart();
        return tracker;
    }

    /**
     * Bearing, distance, heading and velocity are fixed; only the name, energy and time differ
     * between scans.
     */
    private static ScannedRobotEvent scan(String name, double energy, long time) {
        ScannedRobotEvent e = new ScannedRobotEvent(name, energy, 0.5, 200, 1.0, 8.0, false);
        // The tracker reads a scan's time from the event, so it must be set.
        e.setTime(time);
        return e;
    }

    /**
     * A round trip through Java serialization hands the receiver a copy that shares no objects
     * with the sender's.
     */
    private static Serializable sendThrough(Serializable message) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(message);
        return (Serializable) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    /**
     * Keeps the items of the given type in their original order.
     */
    private static <T> List<T> of(Class<T> type, Iterable<?> items) {
        List<T> found = new ArrayList<>();
        for (Object o : items) {
            if (type.isInstance(o)) found.add(type.cast(o));
        }
        return found;
    }

    /**
     * Enemy scans (not teammate scans) are broadcast; after Java serialization the receiver binds the copy to its
     * own record of that enemy and tells its listeners, ignores older copies, and takes the teammate's own state
     * into the teammate's record without treating it as an enemy.
     */
    @Test
    public void scansCrossToTheTeammateAndMergeIntoItsRecords() throws Exception {
        TeamTracker sender = tracker("me (1)", "me (2)");
        TeamTracker receiver = tracker("me (2)", "me (1)");
        // The teammate's scan is not broadcast, so only the enemy scan below fills sent.
        sender.onScannedRobot(scan("me (2)", 100, 5));
        sender.onScannedRobot(scan("enemy", 90, 5));
        assertEquals(1, sent.size());
        ScanEvent original = (ScanEvent) sent.get(0);
        // Cleared so that the only events left afterwards are the receiver's.
        heard.clear();

        receiver.onMessageReceived(new MessageEvent("me (1)", sendThrough(sent.get(0))));
        List<Unit> enemies = of(Unit.class, receiver.getEnemies());
        assertEquals(1, enemies.size());
        ScanEvent merged = enemies.get(0).getState();
        assertEquals("enemy", enemies.get(0).getName());
        // The merged event points to the receiver's own Unit, not to the deserialized copy's.
        assertSame(enemies.get(0), merged.getUnit());
        assertEquals(5, merged.getTime());
        assertEquals(90, merged.getEnergy(), 0);
        assertEquals(original.getPosition().x(), merged.getPosition().x(), 1e-9);
        assertEquals(original.getPosition().y(), merged.getPosition().y(), 1e-9);
        assertSame(enemies.get(0), of(UnitScan.class, heard).get(0).unit);

        // Time 4 is older than the 5 already held, yet it is still broadcast at index 1; the
        // receiver keeps 5.
        sender.onScannedRobot(scan("enemy", 95, 4));
        receiver.onMessageReceived(new MessageEvent("me (1)", sendThrough(sent.get(1))));
        assertEquals(5, enemies.get(0).getState().getTime());

        heard.clear();
        // The sender's own state at time 6 and energy 80 arrives as a ScanResult on its self unit.
        receiver.onMessageReceived(new MessageEvent("me (1)",
                sendThrough(new ScanResult(sender.self, 6, new Point(1, 2), 0, 0, 80))));
        // The receiver holds the teammate as unit 1, named "me (1)".
        Unit mate = receiver.getUnit(1);
        assertEquals("me (1)", mate.getName());
        assertEquals(6, mate.getState().getTime());
        assertEquals(80, mate.getState().getEnergy(), 0);
        // The teammate's state leaves the enemy count at one and raises no listener event.
        assertEquals(1, of(Unit.class, receiver.getEnemies()).size());
        assertTrue(heard.toString(), heard.isEmpty());
    }

    /**
     * Each tick an enemy's unexplained energy drop is reported as a UnitDamage (a fired bullet), a drop our own hit
     * explains is not, a teammate's drop is not reported at all; a unit unseen for more than 450 ticks is hidden.
     */
    @Test
    public void onTickReportsEnemyEnergyDropsAndHidesUnitsUnseenTooLong() {
        TeamTracker tracker = tracker("me (1)", "me (2)");
        // At time 10 both units are at full energy; this onTick sets the baseline for the drops.
        time = 10;
        tracker.onScannedRobot(scan("enemy", 100, 10));
        tracker.onScannedRobot(scan("me (2)", 100, 10));
        tracker.onTick();
        time = 11;
        // The enemy drops by 2 and the teammate by 3; only the enemy's drop is reported below, as
        // -2.
        tracker.onScannedRobot(scan("enemy", 98, 11));
        tracker.onScannedRobot(scan("me (2)", 97, 11));
        heard.clear();
        tracker.onTick();
        List<UnitDamage> drops = of(UnitDamage.class, heard);
        assertEquals(1, drops.size());
        assertEquals("enemy", drops.get(0).unit.getName());
        assertEquals(-2.0, drops.get(0).damage, 1e-9);

        // A power-3 bullet does 4*3 + 2*(3-1) = 16 damage, and 98 - 16 = 82, so the next tick
        // reports a drop of 0.
        tracker.onBulletHit(new BulletHitEvent("enemy", 82, new Bullet(0, 0, 0, 3.0, "me (1)", "enemy", true, 1)));
        heard.clear();
        tracker.onTick();
        assertEquals(0.0, of(UnitDamage.class, heard).get(0).damage, 1e-9);

        // Unseen for exactly 450 ticks, the enemy is still listed.
        time = 11 + 450;
        tracker.onTick();
        assertTrue(tracker.getEnemies().iterator().hasNext());
        // At 451 ticks it is gone, so hiding needs more than 450 ticks without a scan.
        time = 11 + 451;
        tracker.onTick();
        assertFalse(tracker.getEnemies().iterator().hasNext());
    }
}
