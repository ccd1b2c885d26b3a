/*
 * Infers enemy shots from energy drops and turns them into waves in an EnemyWaveTracker it
 * registers on both buses. Per-enemy GunStats, looked up by unit index, record the last shot and
 * the last hit taken, so a shot is placed no earlier than gun heat allows. A death creates one
 * last forced wave, and onBulletFired pairs a real bullet with its wave.
 */
package targeting2;

import java.util.Iterator;

import robocode.Bullet;

public final class WaveManager implements GunListener, BulletHitListener, WallHitListener, SimpleTickListener {
    private final LruCache statsCache;
    private final EnemyWaveTracker waveTracker;
    private final BattleRobot robot;

    public WaveManager(EventDispatcher subjectBus, EventDispatcher listenerBus, BattleRobot robot) {
        // StatsFactory is the cache's source of new GunStats.
        statsCache = new LruCacheImpl(10, StatsFactory.instance());
        this.robot = robot;

        // Registered as a subject so EnemyWaveListeners can reach it, and as a listener so its
        // tick calls such as onPause run.
        this.waveTracker = (EnemyWaveTracker) subjectBus.ensureSubject(new EnemyWaveTracker(robot));
        listenerBus.ensureListener(waveTracker);
    }

    public final void onBattleStart() {}

    public final void recordState() {}

    public final void onRoundStart() {
        // Times go to -1 so the first damage of a round follows no earlier fire or hit.
        for (Iterator it = statsCache.values().iterator(); it.hasNext();) {
            GunStats stats = (GunStats) it.next();
            stats.lastFireTime = -1L;
            stats.lastWave = null;
            stats.lastHitTime = -1L;
            stats.lastHitDamage = 0.0D;
        }
    }

    public final void onUnitScanned(UnitScan unitScan) {}

    public final void planMove(BotCommands botCommands) {}

    public final void onBulletFired(BulletFired bulletFiredEvent) {
        EnemyWaveTracker tracker = waveTracker;
        Unit shooter = bulletFiredEvent.unit;
        Bullet bullet = bulletFiredEvent.bullet;
        boolean isMine = bulletFiredEvent.received;
        // Find the wave of this shooter whose power and radius match the bullet
        FireInfo match = null;
        Iterator it = tracker.activeWaves.iterator();
        while (it.hasNext()) {
            FireInfo wave = (FireInfo) it.next();
            // A wave matches when the firer is the same, power is within 0.01 and the bullet's
            // distance from the wave origin is within 50 pixels of the radius; the first match
            // moves to hitWaves and the scan stops.
            if (wave.getFirer() == shooter) {
                double radius = BulletPhysics.waveRadius(wave, tracker.robot.getTime());
                double powerDiff = Math.abs(wave.getPower() - bullet.getPower());
                if (powerDiff < 0.01) {
                    double dist = GeometryUtil.distanceTo(wave.getOrigin(), bullet.getX(), bullet.getY());
                    if (radius >= 0 && Math.abs(radius - dist) < 50) {
                        tracker.hitWaves.add(wave);
                        match = wave;
                        it.remove();
                        break;
                    }
                }
            }
        }
        if (match != null) {
            WaveHit event = new WaveHit(match.getFirer(), match, bullet, isMine);

            for (Iterator sIt = tracker.listeners.getHandlers().iterator(); sIt.hasNext();) {
                EnemyWaveListener l = (EnemyWaveListener) sIt.next();
                l.onWaveHit(event);
            }
        }
        else {
            // Misses are logged only when at most one opponent remains.
            if (tracker.robot.getOthers() <= 1) {
                LogHolder.logger.warn("wave not found for {}", bullet);
            }
        }

    }

    public final void onUnitDamage(UnitDamage unitDamage) {
        Unit owner = unitDamage.unit;
        double amount = unitDamage.damage;
        GunStats stats = statsFor(owner);
        if (stats.lastHitTime > stats.lastFireTime) {
            amount -= -stats.lastHitDamage;
        }
        // The energy change is negated into power: an amount of -2.0 gives power 2.0, inside the
        // 0.09..3.01 window.
        double firePower = -amount;
        GeometryUtil.approxEquals(firePower, 0.0);
        if (firePower > 0.09 && firePower < 3.01) {
            createWave(owner, stats, firePower, false);
        }
        // Updated after createWave, which uses the previous value as a lower bound on the fire
        // time.
        stats.lastFireTime = robot.getTime();
    }

    public final void onUnitDeath(UnitDeath unitDeath) {
        Unit owner = unitDeath.unit;
        GunStats stats = statsFor(owner);
        double firePower = 0;

        ScanEvent state = owner.getState();
        long currentTime = robot.getTime();
        // Last known power, or 3 if there is none, capped by the shooter's energy when its state
        // is from the previous tick.
        if (stats.lastWave == null) {
            firePower = robocode.Rules.MAX_BULLET_POWER;
        }
        else {
            firePower = stats.lastWave.getPower();
        }
        if (state.getTime() == currentTime - 1) {
            firePower = Math.min(firePower, state.getEnergy());
        }

        if (firePower > 0.09) {
            createWave(owner, stats, firePower, true);
        }
    }

    private void createWave(Unit source, GunStats stats, double power, boolean force) {
        long time = robot.getTime();
        long gunFireTime = (earliestFireTime(stats));
        // Shots are placed on a past tick once the gun could have cooled: heat 1.4 and cooling 0.1
        // after a shot at 100 give about 114; if the last damage was at 118, the wave starts at
        // 118.
        if (gunFireTime <= time - 1) {
            gunFireTime = Math.max(gunFireTime, stats.lastFireTime);
            power = Geometry.clamp(robocode.Rules.MIN_BULLET_POWER, power, robocode.Rules.MAX_BULLET_POWER);
            // The wave starts at the shooter's position at that fire time.
            ScanEvent state = source.getStateAt(gunFireTime);
            // The last flag is true only for an unforced shot placed on the previous tick.
            FireInfo wave = new Fire(source, gunFireTime, power, state.getPosition(), gunFireTime == time - 1 && force == false);
            stats.lastWave = wave;
            waveTracker.addWave(wave);
            if (force) {
                LogHolder.logger.info("{} death fire {}", time, wave);
            }
        }
        else if (power > 0.01) {
            // Gun might have been too hot. Do nothing
            if (robot.getOthers() <= 1 && force == false) {
                Log log = LogHolder.logger;
                Long.valueOf(time);
                Double.valueOf(power);
            }
        }
    }

    private GunStats statsFor(Unit unit) {
        return (GunStats) statsCache.get(unit.getIndex());
    }

    public final void onTick() {}

    public final void executeMove(BotCommands botCommands) {}

    public final void onPause() {}

    public final void onRoundEnd() {}

    public final void onBulletHit(BulletHitEvent event) {
        GunStats stats = statsFor(event.unit);
        stats.lastHitTime = robot.getTime();
        stats.lastHitDamage = event.amount;
    }

    /**
     * A wall hit's damage is booked like a bullet hit, so the energy it costs is not taken for a
     * shot.
     */
    public final void onWallHit(WallHitEvent event) {
        onBulletHit(new BulletHitEvent(event.body, event.damage));
    }

    private long earliestFireTime(GunStats stats) {
        FireInfo wave = stats.lastWave;
        long earliestTime = 0;
        if (wave == null) {
            // No wave yet this round: start gun heat 3 divided by the cooling rate, about 30 ticks
            // at 0.1.
            earliestTime = Geometry.toTicks(3.0 / robot.getGunCoolingRate());
        }
        else {
            double heat = BulletRules.gunHeat(wave.getPower());
            earliestTime = wave.getFireTime() + Geometry.toTicks(heat / robot.getGunCoolingRate());
        }
        return earliestTime;
    }
}
