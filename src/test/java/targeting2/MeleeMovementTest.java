package targeting2;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** MeleeMovement's candidate points near the walls. */
public class MeleeMovementTest {

    /**
     * At (119, 149) on an 800x600 field the 160 circle crosses both inner walls twice, at four points; each of the six
     * pairs of them adds its own points, so no candidate stands twice.
     */
    @Test
    public void eachPairOfWallCrossingsNearACornerGivesItsOwnCandidates() throws Exception {
        BattleRobot robot = (BattleRobot) Proxy.newProxyInstance(BattleRobot.class.getClassLoader(),
                new Class<?>[] {BattleRobot.class}, (proxy, method, args) ->
                        method.getName().equals("getPosition") ? new Point(119, 149) : new RectangularField(800, 600));
        // Reached by reflection because the method is not public.
        Method wallPaths = MeleeMovement.class.getDeclaredMethod("createWallPaths");
        wallPaths.setAccessible(true);
        Collection<Point> candidates = (Collection<Point>) wallPaths.invoke(new MeleeMovement(robot, null, null, null));
        Set<String> distinct = new HashSet<>();
        for (Point p : candidates) {
            // Rounded to whole units, so two candidates that differ only by rounding noise count
            // as one spot.
            distinct.add(Math.round(p.x) + "," + Math.round(p.y));
        }
        // Equal sizes mean no two candidates fall on the same rounded spot.
        assertEquals(candidates.size(), distinct.size());
    }
}
