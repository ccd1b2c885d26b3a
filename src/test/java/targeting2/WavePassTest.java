package targeting2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import robocode.util.Utils;

/**
 * A wave of power 2 (speed 14) fired at tick 0 from (100, 100) passing a robot: the surf and gun statistics learn
 * from it, and the surf path search costs it, only once it has passed the whole robot.
 */
public class WavePassTest {
    private static final Fire FIRE = new Fire(null, 0, 2, new Point(100, 100));

    /** The robot's state at a tick: standing, facing north. */
    private static GameStateView at(long time, double x, double y) {
        return new GameStateView(new GameState() {
            @Override public long getTime() { return time; }
            @Override public Position getPosition() { return new Point(x, y); }
            @Override public double getHeading() { return 0; }
            @Override public double getVelocity() { return 0; }
        });
    }

    /**
     * The band first reaches the square of a robot standing at (300, 300) at tick 18, at its nearest corner, and
     * leaves its farthest corner after tick 22: the wave is reported at tick 23, with the bearings of the side corners,
     * which the band crosses at tick 20.
     */
    @Test
    public void aWaveReachesItsListenerOnceItHasPassedWithTheSpreadOfTheWholePass() {
        List<Long> ticks = new ArrayList<>();
        List<Bounds> bounds = new ArrayList<>();
        // An array, so the lambda can read the tick being updated.
        long[] now = new long[1];
        WaveTable table = new PendingCollisionManager(BoundsTrackerFactory.getInstance(), (shape, tag) -> {
            ticks.add(now[0]);
            bounds.add((Bounds) shape);
        });
        table.addWave(FIRE, null);
        for (now[0] = 0; now[0] < 30; now[0]++) {
            table.update(at(now[0], 300, 300));
        }
        assertEquals(Collections.singletonList(23L), ticks);
        // The side corners (318, 282) and (282, 318) lie at offsets (218, 182) and (182, 218) from
        // the origin, about 0.18 radians apart.
        double spread = Math.atan2(218, 182) - Math.atan2(182, 218);
        // Normalised so bounds on either side of the ±π seam still give the small difference.
        assertEquals(spread, Utils.normalRelativeAngle(bounds.get(0).upper() - bounds.get(0).lower()), 1e-4);
    }

    /**
     * A robot driving east at 4 a tick from (250, 300) is first reached at tick 19, at (326, 300), and passed after
     * tick 24: the path search's contact comes at tick 25 and is taken where the wave reached the robot.
     */
    @Test
    public void theSurfContactComesOncePassedAndIsWhereTheWaveReachedTheRobot() {
        SurfWave wave = new SurfWave(FIRE, Collections.emptyList(), false);
        WaveOverlap estimator = new WaveOverlap(FIRE.getOrigin());
        for (long t = 0; t < 25; t++) {
            // No contact on any tick up to 24, though the band touches the robot from tick 19.
            assertNull("tick " + t, RiskPlanner.findContact(at(t, 250 + 4 * t, 300), wave, estimator));
        }
        Coords contact = RiskPlanner.findContact(at(25, 350, 300), wave, estimator);
        // The position at tick 19, 250 + 4 * 19 = 326, not the current 350.
        assertEquals(326, contact.position.x(), 1e-9);
        assertEquals(300, contact.position.y(), 1e-9);
    }
}
