package aaa.n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The robot's debug painting, in a battle run through Robocode with painting on for the robot. */
public class DebugPaintingTest {

    /**
     * With painting on, Robocode's onPaint reaches the parts' paint(Painter). 'G' (turns 31 to 90 here) shows the
     * gun's painting (AdaptiveGun's red bearings) and the magenta lamp; 'M' (turns 61 to 120) shows the movement's
     * (the surfing's black escape-angle dots and wave contacts, which need enemy waves: TrackFire fires from turn 31
     * on) and the cyan lamp. Each turn's painting is replayed onto a grey image, as Robocode's window does.
     */
    @Test
    public void paintsEachPartThatIsSwitchedOn() {
        Battle battle = new Battle();
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        int[] painted = new int[5]; // painted turns; with red while G is on, while off; with black while M is on, off
        List<String> lamps = new ArrayList<>(); // turns whose lamps are not as the keys set them
        battle.onTurn = turn -> {
            if (turn == 1) {
                // Turned on from the first turn; without painting, replay finds no graphics calls
                // and no turn is counted.
                battle.manager("setPaintEnabled", 0, true);
            }
            // Each press toggles the part, so G is on from turn 30 to 90 and M from 60 to 120, as
            // gun and movement expect below.
            if (turn == 30 || turn == 90) {
                battle.pressKey(KeyEvent.VK_G);
            }
            if (turn == 60 || turn == 120) {
                battle.pressKey(KeyEvent.VK_M);
            }
            // turn % 30 < 5 skips the five turns after each press (30 to 34, 60 to 64, and so on),
            // so the expected state is in effect on every counted turn.
            if (turn > 140 || turn % 30 < 5 || !replay(battle, image)) {
                return; // after the test, or while painting or a key takes effect (a busy robot may skip turns)
            }
            boolean gun = turn > 30 && turn <= 90;
            boolean movement = turn > 60 && turn <= 120;
            painted[0]++;
            // The gun's lamp sits at x = 34 and the movement's at x = 23, both at y = 15.
            if (lamp(image, 34, Color.MAGENTA) != gun || lamp(image, 23, Color.CYAN) != movement) {
                lamps.add("turn " + turn);
            }
            painted[gun ? 1 : 2] += count(image, Color.RED) > 0 ? 1 : 0;
            painted[movement ? 3 : 4] += count(image, Color.BLACK) > 0 ? 1 : 0;
        };
        battle.play(1, "aaa.n.ScalarN*,sample.TrackFire");

        assertTrue(battle.errors.toString(), battle.errors.isEmpty());
        assertTrue("painted turns " + painted[0], painted[0] > 90);
        assertEquals("lamps wrong", "[]", lamps.toString());
        assertTrue("gun painted in " + painted[1] + " turns", painted[1] > 20);
        assertEquals("gun painted while off", 0, painted[2]);
        assertTrue("movement painted in " + painted[3] + " turns", painted[3] > 20);
        assertEquals("movement painted while off", 0, painted[4]);
    }

    /** Draws the robot's painting of the turn onto the image, as Robocode's window does; false if it has none. */
    private static boolean replay(Battle battle, BufferedImage image) {
        try {
            // Index 0 is taken to be our robot, listed first in play.
            Object robot = battle.snapshot.getRobots()[0];
            // Looked up on the snapshot's runtime class, since the test compiles only against
            // IRobotSnapshot.
            Object calls = robot.getClass().getMethod("getGraphicsCalls").invoke(robot);
            if (calls == null) {
                return false;
            }
            // Loaded through the snapshot's own class loader, so it comes from the same engine
            // classes that recorded the calls.
            Object graphics = robot.getClass().getClassLoader()
                    .loadClass("net.sf.robocode.robotpaint.Graphics2DSerialized").getConstructor().newInstance();
            graphics.getClass().getMethod("setPaintingEnabled", boolean.class).invoke(graphics, true);
            Graphics2D g = image.createGraphics();
            // The grey fill wipes the last turn's drawing, so the counts cover this turn only;
            // grey is far from red, black, magenta and cyan.
            g.setColor(Color.GRAY);
            g.fillRect(0, 0, 800, 600);
            graphics.getClass().getMethod("processTo", Graphics2D.class, Object.class).invoke(graphics, g, calls);
            g.dispose();
            return true;
        } catch (ReflectiveOperationException e) {
            // A missing class or method fails the test instead of counting as a turn without
            // painting.
            throw new IllegalStateException(e);
        }
    }

    /** Whether the toggle's lamp, at (x, 15), is lit. */
    private static boolean lamp(BufferedImage image, int x, Color color) {
        // A 5x5 box around the lamp's centre lets its position be off by up to 2 pixels; x must be
        // at least 2 to stay on the image.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                if (near(image.getRGB(x + dx, 15 + dy), color)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int count(BufferedImage image, Color color) {
        int n = 0;
        // The cast holds because the image is TYPE_INT_RGB.
        for (int rgb : ((DataBufferInt) image.getRaster().getDataBuffer()).getData()) {
            n += near(rgb, color) ? 1 : 0;
        }
        return n;
    }

    /** Within 20 of the colour in each channel, as it is under the radar's faint white sweep. */
    private static boolean near(int rgb, Color color) {
        Color c = new Color(rgb);
        // The bound is strict: a channel 19 away is near, 20 away is not.
        return Math.abs(c.getRed() - color.getRed()) < 20 && Math.abs(c.getGreen() - color.getGreen()) < 20
                && Math.abs(c.getBlue() - color.getBlue()) < 20;
    }
}
