package targeting2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The melee movement's drive to its chosen point, as MeleeMovement steers with it. */
public class OrbitAimerTest {

    /**
     * After a wall hit the robot stands at x = 18, inside the 18.1 wall margin. Facing the wall, with its point
     * along the wall, it turns in place and drives off only once it faces away from the wall.
     */
    @Test
    public void atTheWallItTurnsInPlaceUntilItFacesAwayFromTheWall() {
        OrbitAimer aimer = new OrbitAimer(new RectangularField(800, 600));
        GameStateView state = new GameStateView(new GameState() {
            @Override public long getTime() { return 0; }
            @Override public Position getPosition() { return new Point(18, 300); }
            // Just past 1.5π: facing the wall at x = 0, as the doc above describes.
            @Override public double getHeading() { return 1.5 * Math.PI + 0.1; }
            @Override public double getVelocity() { return 0; }
        });
        Point target = new Point(19, 400);
        // state.apply turns the robot by each aim, so the nine ticks cover the turn in place;
        // speed must stay 0 throughout.
        for (int tick = 0; tick < 9; tick++) {
            Aim aim = aimer.aim(state, target);
            assertEquals("tick " + tick, 0, aim.maxVelocity, 0);
            state.apply(aim);
        }
        // On the tenth tick the robot faces away from the wall and drives at full speed, 8.
        assertEquals(8, aimer.aim(state, target).maxVelocity, 0);
    }
}
