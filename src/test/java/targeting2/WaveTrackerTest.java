package targeting2;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** WaveTracker's melee aim: the bearing where the enemies' likely positions overlap most, and the enemies there. */
public class WaveTrackerTest {

    /**
     * From (400, 300), a point 300 away covers 0.06 radians either side of its bearing. Enemy 0's points at 1.00 and
     * 1.08 cover 0.94 to 1.14, enemy 1's at 1.13 covers 1.07 to 1.19: at 1.07, where the aim is best, enemy 0's first
     * window has closed but its second is still open, so both enemies are there.
     */
    @Test
    public void theEnemiesAtTheAimIncludeOneWhoseOtherWindowIsStillOpen() throws Exception {
        BattleRobot robot = (BattleRobot) Proxy.newProxyInstance(BattleRobot.class.getClassLoader(),
                new Class<?>[] {BattleRobot.class}, (proxy, method, args) -> new RectangularField(800, 600));
        WaveTracker tracker = new WaveTracker(new EventBus(), robot, null);
        // A private method, reached by reflection.
        Method aim = WaveTracker.class.getDeclaredMethod("findBestGuessFactor", Position.class, List.class,
                long[].class);
        aim.setAccessible(true);
        // Bit i is set when enemy i is at the aim; 0b11 means both.
        long[] mask = new long[1];
        double bearing = (double) aim.invoke(tracker, new Point(400, 300),
                Arrays.asList(points(0.3, 1.00, 1.08), points(0.5, 1.13)), mask);
        assertEquals(0b11, mask[0]);
        // The middle of 1.07 to 1.14, where both enemies' windows overlap: (1.07 + 1.14) / 2 =
        // 1.105.
        assertEquals(1.105, bearing, 1e-3);
    }

    /**
     * A neighbour's path is replayed from our position as the enemy sees it: 50 north of an enemy at (100, 100)
     * heading north is, for a neighbour at (300, 200) heading east, 50 east of it.
     */
    @Test
    public void ourPositionIsCarriedIntoTheNeighboursFrame() throws Exception {
        Method carry = WaveTracker.class.getDeclaredMethod("transformProbe", WaveStamp.class, WaveStamp.class,
                Point.class);
        carry.setAccessible(true);
        // Static, so invoked on null. From heading 0 (north) to heading π/2 (east), 50 north of
        // the enemy becomes 50 east of the neighbour.
        Point probe = (Point) carry.invoke(null, new WaveStamp(0, 0, 0, 100, 100, 0),
                new WaveStamp(0, 0, 0, 300, 200, Math.PI / 2), new Point(100, 150));
        assertEquals(350, probe.x, 1e-3);
        assertEquals(200, probe.y, 1e-3);
    }

    /** An enemy's likely positions, 300 from (400, 300) at the given bearings, each of the given weight. */
    private static NeighborSet points(double weight, double... bearings) {
        List<Point> points = new ArrayList<>();
        double[] weights = new double[bearings.length];
        for (int i = 0; i < bearings.length; i++) {
            // Angles run clockwise from north: sin gives x, cos gives y.
            points.add(new Point(400 + 300 * Math.sin(bearings[i]), 300 + 300 * Math.cos(bearings[i])));
            weights[i] = weight;
        }
        return new NeighborResult(points, DoubleSources.wrap(weights));
    }
}
