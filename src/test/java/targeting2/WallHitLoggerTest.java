/*
 * Checks that WallHitLogger logs each wall hit with damage from the speed saved at the previous
 * onPause, then prints the battle's count and damage total.
 */
package targeting2;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;

import org.junit.Test;

import robocode.BattleEndedEvent;
import robocode.HitWallEvent;

/** Our own wall hits: the damage Robocode's rule gives for the speed saved on the tick before, and the battle's totals. */
public class WallHitLoggerTest {
    private double velocity;

    @Test
    public void logsEachHitWithTheDamageForTheSpeedItHitAtAndTheTotalsAtBattleEnd() {
        // getTime answers 42 and every other call returns the velocity field, so what the logger
        // reads follows each assignment below.
        BattleRobot robot = (BattleRobot) Proxy.newProxyInstance(BattleRobot.class.getClassLoader(),
                new Class<?>[] {BattleRobot.class}, (proxy, method, args) ->
                        method.getName().equals("getTime") ? 42L : (Object) velocity);
        WallHitLogger logger = new WallHitLogger(robot);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Output is captured here and restored in the finally block, even if a call throws.
        System.setOut(new PrintStream(out, true));
        try {
            velocity = -8;
            logger.onPause();
            // Zero at the hit shows the logger uses the saved -8: damage 8/2 - 1 = 3.
            velocity = 0;
            logger.onHitWall(new HitWallEvent(Math.PI));
            // Speed 5 gives 5/2 - 1 = 1.5, so the total is 3 + 1.5 = 4.5.
            velocity = 5;
            logger.onPause();
            logger.onHitWall(new HitWallEvent(0));
            logger.onBattleEnded(new BattleEndedEvent(false, null));
        } finally {
            System.setOut(console);
        }
        assertEquals(String.format("42 hits wall. vel=-8, damage=3%n42 hits wall. vel=5, damage=1.5%n"
                + "Total HitWall: 2, 4.5%n"), out.toString());
    }
}
