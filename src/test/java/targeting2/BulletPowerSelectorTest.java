package targeting2;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;

import org.junit.Test;

/** The 1v1 bullet power rule: the power BulletPowerSelector gives for a distance and the two robots' energy. */
public class BulletPowerSelectorTest {
    /**
     * Read by the proxy on each call, so power() can change our energy between calls.
     */
    private double ownEnergy = 100;
    private final BulletPowerSelector gun = new BulletPowerSelector((BattleRobot) Proxy.newProxyInstance(
            BattleRobot.class.getClassLoader(), new Class<?>[] {BattleRobot.class}, (proxy, method, args) -> {
                // Any other call throws, so the test fails if the selector asks the robot for more
                // than these three.
                switch (method.getName()) {
                    case "getPosition": return new Point(0, 0);
                    case "getEnergy": return ownEnergy;
                    case "getGunCoolingRate": return 0.1;
                    default: throw new UnsupportedOperationException(method.getName());
                }
            }));
    private final UnitRecord enemy = new UnitRecord("enemy", false, 1);

    /** The power against the enemy at the given distance with the given energy. */
    private double power(double distance, double own, double enemyEnergy) {
        ownEnergy = own;
        // With our robot at the origin, the enemy at (distance, 0) is exactly that far away.
        enemy.update(new ScanResult(enemy, 10, new Point(distance, 0), 0, 0, enemyEnergy));
        return gun.getBulletPower(enemy);
    }

    @Test
    public void fullPowerUpCloseAndCappedAt1300OverTheDistance() {
        // Within 150 the base is 3, held to the top bin by the energy cap; beyond it 1.95.
        assertEquals(2.95, power(100, 100, 100), 1e-9);
        assertEquals(1.95, power(200, 100, 100), 1e-9);
        // 1300 / 1000 = 1.3, snapped to the bin at or below 1.351.
        assertEquals(1.35, power(1000, 100, 100), 1e-9);
    }

    @Test
    public void lowOwnEnergyLowersThePower() {
        // Within 75 the cap is energy / 2, up to 325 energy / 6, and the smallest bin is 0.1.
        assertEquals(2.95, power(60, 6, 100), 1e-9);
        // At 60 the cap is 6 / 2 = 3, giving 2.95; at 200 it is 6 / 6 = 1, giving the 0.95 bin.
        assertEquals(0.95, power(200, 6, 100), 1e-9);
        assertEquals(0.1, power(100, 0.3, 100), 1e-9);
        // Farther out, below the threshold of four times the deficit (here capped at 63) the base
        // scales with energy / threshold: 20 / 63 * 1.95 = 0.62 gives the 0.65 bin.
        assertEquals(0.65, power(400, 20, 100), 1e-9);
    }

    @Test
    public void killShotTakesTheLeastBinThatFinishesTheEnemy() {
        // 3 energy needs 3.03 / 4 = 0.76 (next bin 0.85); 6 needs (6.06 + 2) / 6 = 1.34 (next bin 1.35).
        assertEquals(0.85, power(100, 100, 3), 1e-9);
        assertEquals(1.35, power(100, 100, 6), 1e-9);
    }

    @Test
    public void poorEnergyOutlookFollowsTheEnemysAveragePower() {
        // Our 30 energy against 60 leaves us far behind over the flight time, so the power drops
        // to the enemy's average power: first the default 3 (no drop), then the 0.5 it fired.
        assertEquals(0.95, power(600, 30, 60), 1e-9);
        gun.onWaveEvent(new WaveEvent(enemy, new Fire(enemy, 5, 0.5, new Point(600, 0))));
        assertEquals(0.45, power(600, 30, 60), 1e-9);
    }
}
