/*
 * Watches a bag of WaveEntry items and, on each onPause, removes every wave that has reached its
 * target's current position and passes a WavePassEvent with the entry's tag to the FireSink. The
 * bag is public; this class only clears it at round start and drains it.
 */
package targeting2;

import java.util.Iterator;

public final class WaveChecker implements GunListener, SimpleTickListener {
    private final BattleRobot robot;

    public final Bag waves;

    private final FireSink fireSink;
    private final boolean debug;
    private boolean active;

    public WaveChecker(BattleRobot bot, FireSink sink) {
        this.waves = new ArrayBag();

        this.robot = bot;
        this.fireSink = sink;
        debug = false;
        active = false;
    }

    public final void onBattleStart() {

    }

    public final void onRoundStart() {
        waves.clear();
    }

    public final void recordState() {}

    public final void onUnitScanned(UnitScan unitScan) {}

    public final void planMove(BotCommands botCommands) {}

    public final void onBulletFired(BulletFired bulletFiredEvent) { }

    public final void executeMove(BotCommands botCommands) {}

    public final void onUnitDamage(UnitDamage unitDamage) { }

    public final void onUnitDeath(UnitDeath unitDeath) { }

    public final void onTick() { }

    public final void onPause() {
        for (Iterator it = waves.iterator(); it.hasNext(); ) {
            WaveEntry entry = (WaveEntry)it.next();
            Unit target = entry.target;
            FireInfo fire = entry.bullet;

            Position pos = target.getState().getPosition();
            // A shot fired at tick 10, now tick 20, at speed 14 gives radius 140; one more step
            // makes 154, so a target within 154 pixels of the origin counts as passed.
            double radius = (robot.getTime()-fire.getFireTime())*entry.speed;
            double waveRadius = entry.speed + radius;

            double distSq = Geometry.distanceSq(pos, fire.getOrigin());
            if (waveRadius >= 0 && waveRadius * waveRadius > distSq){
                it.remove();
                fireSink.accept(new WavePassEvent(fire, entry.target, entry.tag));
            }
        }
    }

    public final void onRoundEnd() { }

}
