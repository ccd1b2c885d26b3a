/*
 * Tracks waves fired at our own robot and learns from where they land. Each tick, onTick records
 * our movement relative to every enemy as GameParams in that enemy's history, and in one-vs-one it
 * also adds a dummy wave per enemy. When an enemy fires, WaveCreator (registered through
 * waveManager) reads that history to build a SurfWave with danger learners, plus a real FiredWave.
 * waveVisualizer passes wave collisions to WaveHitHandler, while onWaveHit and the bullet events
 * update the counters and the angle spans our own bullets cover on each wave. All state for a
 * firer and target pair lives in the EnemyGunStats returned by getStats.
 */
package targeting2;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import robocode.BattleEndedEvent;
import robocode.Bullet;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.DeathEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.MessageEvent;
import robocode.RobotDeathEvent;
import robocode.RoundEndedEvent;
import robocode.ScannedRobotEvent;
import robocode.SkippedTurnEvent;
import robocode.StatusEvent;
import robocode.WinEvent;

public final class SurfController implements SampleListener, FireListener, DebugPaintable,
        RobotEventListener, BattleEventListener, TurnListener {
    /**
     * Two-level cache, firer index to target index to EnemyGunStats, with 10 slots at each level;
     * getStats relies on it creating missing entries.
     */
    private final LruCache statsCache = new LruCacheImpl(10,
            DataStoreFactory.getInstance());
    /**
     * Builds one SurfWave per enemy fire through WaveCreator. onWaveHit looks up waves by FireInfo
     * in its activeEntries and removedEntries maps.
     */
    public final EntryRegistry waveManager;
    final BattleRobot robot;
    public final UnitRoster units;
    final PaintSettings paintSettings;
    final PreciseAimer preciseAimer;
    /**
     * Converts a wave's fire time before it is passed to a danger learner's observe calls.
     */
    final TimeFunction timeFunction;
    /**
     * Cleared at the start of each turn. preciseAimer fills it only when painting is enabled.
     */
    final DebugPoints debugPoints = new DebugPoints();
    /**
     * Set in onTick's one-vs-one loop to the last enemy iterated; onRoundEnd logs stats for this
     * enemy.
     */
    private Unit lastEnemy;
    /**
     * Maps an enemy FireInfo to the real FiredWave that WaveCreator built for it. onWaveHit
     * removes the entry and uses it to mark whether that shot struck.
     */
    final Map bulletToWave = new HashMap();
    /**
     * Maps each of our own Bullets to its FiredBullet while it flies. WaveCreator registers every
     * entry with each new wave, and the hit, miss and bullet-collision events remove it.
     */
    final Map waveByBullet = new HashMap();
    /**
     * Holds both real and dummy FiredWaves, is updated with our state each tick, and reports
     * collisions to WaveHitHandler through the BoundsTrackerFactory shapes.
     */
    final WaveTable waveVisualizer;

    public SurfController(EventDispatcher dispatcher, BattleRobot robot, UnitRoster units, PaintSettings paintSettings,
                          TimeFunction timeFunction) {
        this.robot = robot;
        this.units = units;
        this.waveManager = dispatcher.ensureRegistered(
                new EntryRegistry(new WaveCreator(this)));
        this.paintSettings = paintSettings;
        this.preciseAimer = PreciseAimer.create(robot.getField());
        this.timeFunction = timeFunction;
        this.waveVisualizer = new PendingCollisionManager(BoundsTrackerFactory.getInstance(),
                new WaveHitHandler(this));
    }

    /**
     * Clears only per-round state in every cached EnemyGunStats. The counters, estimators and
     * flattenerOn are kept so that learning carries across rounds.
     */
    @Override
    public final void onRoundStarted() {
        Iterator caches = this.statsCache.values().iterator();

        while(caches.hasNext()) {
            LruCache cache = (LruCache)caches.next();
            Iterator entries = cache.values().iterator();

            while(entries.hasNext()) {
                EnemyGunStats stats = (EnemyGunStats)entries.next();
                stats.track.reset();
                stats.historyBuffer.clear();
                // A stale lastFire would carry a fire time from the old round, which could block
                // onTick's dummy waves and the reuse of its power.
                stats.lastFire = null;
                stats.lastGf = 0.0D;
                // WaveCreator reads lastWave.distance, so it must never be null before the first
                // onTick of a round.
                stats.lastWave = GameParams.DEFAULT;
            }
        }

        this.waveByBullet.clear();
        this.waveVisualizer.clear();
        this.bulletToWave.clear();
    }

    @Override
    public final void onTurnStarted() {
        this.debugPoints.clear();
    }

    /**
     * Gives NaN while weightedWaves is 0; every comparison in WaveCreator's flattener rule is then
     * false. Example: 3 weighted hits over 30 weighted waves gives 0.1, which WaveCreator turns
     * into 10%.
     */
    static double computeHitRate(EnemyGunStats stats) {
        return stats.weightedHits / stats.weightedWaves;
    }

    /**
     * Resolves the SurfWave for a fire that ended on us and teaches its combined danger the guess
     * factor where the bullet struck. It also flags every wave from the same firer for onTick to
     * reset, and counts the hit. Finally it deactivates the matching FiredWave so WaveHitHandler
     * does not count it as a plain pass.
     */
    @Override
    public final void onWaveHit(WaveHit event) {
        EntryRegistry registry = this.waveManager;
        FireInfo fire = event.fire;
        Object entry;
        // Falls back to removedEntries so a hit still finds its wave after the registry has moved
        // it out of the active set.
        SurfWave wave = (SurfWave)((entry = registry.activeEntries.get(fire)) != null ? entry : registry.removedEntries.get(fire));
        if(wave != null) {
            // activeDanger is set only in WaveCreator's one-vs-one branch, so waves created in
            // melee skip learning here.
            if(wave.activeDanger != null) {
                ScanEvent selfState = null;
                Iterator states = wave.robotStates.iterator();

                // No break, so if several states belong to us, the last one wins.
                while(states.hasNext()) {
                    ScanEvent state = (ScanEvent)states.next();
                    if(state.getRobot() == this.units.getSelf()) {
                        selfState = state;
                    }
                }

                if(selfState != null) {
                    Bullet bullet = event.bullet;
                    double angleToBullet = GeometryUtil.bearingTo(wave.source.getOrigin(),
                            bullet.getX(), bullet.getY());
                    double angleToSelf = GeometryUtil.bearing(wave.source.getOrigin(),
                            selfState.getPosition());
                    double maxEscapeAngle = BulletPhysics.waveSpeedFactor(wave.source);
                    // Guess factor is the bullet's angular offset from our bearing, divided by the
                    // maximum escape angle and signed by our lateral direction at fire time.
                    double gf = GeometryUtil.normalRelativeAngle(angleToBullet - angleToSelf) / maxEscapeAngle *
                            wave.surfingStats.lateralDirection;
                    wave.combinedDanger.observeForward(this.timeFunction.convert(wave.source.getTime()), gf);
                    Iterator others = this.waveManager.getWaves().iterator();

                    while(others.hasNext()) {
                        SurfWave other = (SurfWave)others.next();
                        // Every wave from the same firer is flagged so onTick resets its
                        // primary danger and refreshes the active one.
                        if(other.source.getFirer() == event.firer) {
                            other.hitNotified = true;
                        }
                    }
                }
            }

            // Counted even when the wave had no learners; event.hit distinguishes a strike from
            // other endings.
            EnemyGunStats gunData = this.getStats(event.firer, this.units.getSelf());
            if(event.hit) {
                ++gunData.bulletHits;
                if(wave.wasHit) {
                    LogSink log = Log.instance;
                }
            }
        } else {
            Log.instance.debug("wave = null for fire {}", new Object[]{
                    event.fire
            });
        }

        // Runs whether or not a wave was found, so the FiredWave stays linked to this fire only
        // until its fire ends.
        FiredWave firedWave = (FiredWave)this.bulletToWave.remove(event.fire);
        if(firedWave != null) {
            firedWave.active = false;
            if(event.hit) {
                firedWave.hit = true;
            }
        }

    }

    @Override
    public final void onWaveBreak(WaveBreak event) {
        this.bulletToWave.remove(event.bullet);
        // passedWaves grows once per break event for that firer against us; getStats creates the
        // record when it is missing.
        EnemyGunStats gunStats = this.getStats(event.bullet.getFirer(),
                this.units.getSelf());
        ++gunStats.passedWaves;
    }

    /**
     * Hit, miss and bullet-collision events all drop our bullet from waveByBullet so new waves
     * stop registering it. In one-vs-one they also prune its spans from existing waves.
     */
    @Override
    public final void onBulletHitBullet(BulletHitBulletEvent event) {
        Bullet bullet = event.getBullet();
        this.waveByBullet.remove(bullet);
        if(this.isOneVsOne()) {
            this.checkBullets(bullet, this.robot.getTime());
        }

    }

    @Override
    public final void onBulletHit(BulletHitEvent event) {
        Bullet bullet = event.getBullet();
        this.waveByBullet.remove(bullet);
        if(this.isOneVsOne()) {
            this.checkBullets(bullet, this.robot.getTime());
        }

    }

    @Override
    public final void onBulletMissed(BulletMissedEvent event) {
        Bullet bullet = event.getBullet();
        this.waveByBullet.remove(bullet);
        if(this.isOneVsOne()) {
            this.checkBullets(bullet, this.robot.getTime());
        }

    }

    @Override
    public final void onRoundEnd() {
        // The three logged ratios are raw, weighted and weightedHits per waveCount. A zero
        // denominator yields NaN or Infinity in the log rather than an exception.
        if(this.isOneVsOne() && this.lastEnemy != null) {
            EnemyGunStats stats = this.getStats(this.lastEnemy,
                    this.units.getSelf());
            Log.instance.debug("\nSurf hit (ignore collided): \n raw {}% = {}/{}\n     {}% = {}/{}\n     {} = {}/{}",
                    new Object[]{
                            Double.valueOf(stats.rawHits / stats.rawWaves * 100.0D),
                            Double.valueOf(stats.rawHits),
                            Double.valueOf(stats.rawWaves),
                            Double.valueOf(computeHitRate(stats) * 100.0D),
                            Double.valueOf(stats.weightedHits),
                            Double.valueOf(stats.weightedWaves),
                            Double.valueOf(stats.weightedHits / stats.waveCount),
                            Double.valueOf(stats.weightedHits),
                            Double.valueOf(stats.waveCount)
                    });
            Log.instance.info("Flattener: {}", new Object[]{
                    stats.flattenerOn?"On":"Off"
            });
        }

    }

    @Override
    public final void onTick() {
        // The per-tick update: visualizer, movement history,
        // wave resets and virtual waves.
        this.waveVisualizer.update(this.units.getSelf().getState());

        // Record our own movement as seen from each enemy
        Iterator enemies = this.units.getEnemies().iterator();

        while(enemies.hasNext()) {
            Unit enemy = (Unit)enemies.next();
            EnemyGunStats gunStats = this.getStats(enemy, this.units.getSelf());
            TrackState track = gunStats.track;
            Position enemyPosition = enemy.getState().getPosition();
            ScanEvent self = this.units.getSelf().getState();
            long time = self.getTime();
            // Spreads deltas over the ticks elapsed since the last record, with at least one tick.
            // Example: time 50 with track.time 48 gives 0.5, so velocity going from 6 to 8 gives
            // acceleration 1.0.
            double tickScale = 1.0D / Math.max(1.0D, time - track.time);
            double heading = self.getHeading();
            double velocity = self.getVelocity();
            double acceleration = (velocity - track.velocity) * tickScale;
            double turnRate = ArrayUtil.snap(GeometryUtil.normalRelativeAngle(heading - track.heading) * tickScale, 0.0D);
            // Keeps the previous direction while stopped so that the reversal counter does not
            // reset at zero velocity.
            int direction = velocity == 0.0D ? track.direction : (int)Math.signum(velocity);
            long sinceDecel;
            // Resets when acceleration opposes the direction of travel. Example: direction 1 with
            // acceleration -2 gives a negative product, so sinceDecel is 0.
            if(acceleration * direction < 0.0D) {
                sinceDecel = 0L;
            } else {
                sinceDecel = track.sinceDecel + 1L;
            }
            long sinceReverse;
            // Resets only when the sign of direction flips between records.
            if(direction * track.direction < 0) {
                sinceReverse = 0L;
            } else {
                sinceReverse = track.sinceReverse + 1L;
            }
            long sinceVelocityChange;
            // Velocity changes of 0.5 or less still count as steady.
            if(Math.abs(velocity - track.velocity) > 0.5D) {
                sinceVelocityChange = 0L;
            } else {
                sinceVelocityChange = track.sinceVelocityChange + 1L;
            }
            double distance = GeometryUtil.distance(enemyPosition, self.getPosition());
            // Heading relative to the line from the enemy to us; lateralFactor and advancingFactor
            // split the velocity across and along that line.
            double relativeHeading = heading - GeometryUtil.bearing(enemyPosition, self.getPosition());
            double lateralFactor = GeometryUtil.sin(relativeHeading);
            double advancingFactor = GeometryUtil.cos(relativeHeading);
            double lateralVelocity = lateralFactor * velocity;
            double advancingVelocity = advancingFactor * velocity;
            // track.lateralDirection is passed as the fallback value.
            int lateralDirection = GeometryUtil.signOr(lateralVelocity, track.lateralDirection);
            track.lateralAverage.add(lateralVelocity);
            double averageLateral = track.lateralAverage.average();
            // The track is updated only after all deltas are computed, because they need the
            // previous tick's values.
            track.time = time;
            track.heading = heading;
            track.velocity = velocity;
            track.direction = direction;
            track.sinceDecel = sinceDecel;
            track.sinceReverse = sinceReverse;
            track.sinceVelocityChange = sinceVelocityChange;
            track.lateralDirection = lateralDirection;
            GameParams params = new GameParams(time, velocity, acceleration, turnRate, direction, distance,
                    lateralFactor, advancingFactor, lateralVelocity, advancingVelocity, lateralDirection,
                    sinceDecel, sinceReverse, sinceVelocityChange, averageLateral, (byte)0);
            // lastWave feeds WaveCreator's distance check. The history entry is what
            // createBulletRecord, WaveCreator and paint read for fire time minus one.
            gunStats.lastWave = params;
            gunStats.historyBuffer.add(params);
        }

        Iterator waves = this.waveManager.getWaves().iterator();

        while(waves.hasNext()) {
            SurfWave wave = (SurfWave)waves.next();
            // Handles the flags from onWaveHit one tick later. activeDanger is non-null whenever
            // primaryDanger is, since WaveCreator sets both in the same branch.
            if(wave.hitNotified) {
                if(wave.primaryDanger != null) {
                    wave.primaryDanger.reset();
                    wave.activeDanger.finish();
                }

                wave.hitNotified = false;
            }
        }

        // Each tick adds one dummy wave per enemy, as if fired one tick ago from that enemy's
        // position, using its last real power or 2.0 when it has not fired yet.
        if(this.isOneVsOne()) {
            Iterator firers = this.units.getEnemies().iterator();

            while(firers.hasNext()) {
                Unit firer = (Unit)firers.next();
                this.lastEnemy = firer;
                Unit target = this.units.getSelf();
                EnemyGunStats gunStats = this.getStats(firer, target);
                long time = this.robot.getTime() - 1L;
                // Skips the tick if a real fire exists at that time or later.
                if(gunStats.lastFire != null && time <= gunStats.lastFire.getTime()) {
                    continue;
                }
                // The tick before the first ones of a round has no recorded history to aim from.
                if(gunStats.historyBuffer.get(time - 1L) == null) {
                    continue;
                }

                EnemyGunStats gunStats2 = this.getStats(firer, target);
                double firepower;
                if(gunStats2.lastFire != null) {
                    firepower = gunStats2.lastFire.getPower();
                } else {
                    firepower = 2.0D;
                }

                Position origin = firer.getStateAt(time).getPosition();
                Fire fire = new Fire(firer, time, firepower, origin, false);
                // Has isReal false and no SurfWave, so WaveHitHandler only updates lastGf from it.
                FiredWave dummyWave = this.createBulletRecord(firer, target,
                        fire, false, null);
                this.waveVisualizer.addWave(fire, dummyWave);
            }
        }

    }

    /**
     * Uses the target's position and our history at fire time minus one. That history entry must
     * exist; otherwise surfingStats is null and reading its lateralDirection throws.
     */
    final FiredWave createBulletRecord(Unit firer, Unit target, FireInfo fire,
                                       boolean isReal, SurfWave wave) {
        EnemyGunStats gunStats = this.getStats(firer, target);
        long lastFrame = fire.getTime() - 1L;
        double angle = GeometryUtil.bearing(fire.getOrigin(),
                target.getStateAt(lastFrame).getPosition());
        double maxEscapeAngle = BulletPhysics.waveSpeedFactor(fire);
        GameParams surfingStats = (GameParams)gunStats.historyBuffer.get(lastFrame);
        return new FiredWave(firer, target, angle, maxEscapeAngle, surfingStats.lateralDirection,
                isReal, wave, BulletRules.bulletSpeed(fire.getPower()), (byte)0);
    }

    @Override
    public final void onShotFired(OwnShot event) {
        Unit firer = this.units.getSelf();
        // Always stored in waveByBullet so that waves created later also get this bullet. Existing
        // waves are registered here only in one-vs-one.
        FiredBullet firedBullet = new FiredBullet(new Fire(firer,
                event.time, event.bullet.getPower(), event.position), event.bullet);
        if(this.isOneVsOne()) {
            Iterator waves = this.waveManager.getWaves().iterator();

            while(waves.hasNext()) {
                SurfWave wave = (SurfWave)waves.next();
                this.recordWave(wave, firedBullet);
            }
        }

        this.waveByBullet.put(event.bullet, firedBullet);
    }

    /**
     * Steps forward from the current tick and stores the first non-null bounds that findBounds
     * returns for the bullet against this wave. If none appear within 150 ticks, the bullet is not
     * recorded on the wave.
     */
    void recordWave(SurfWave wave, BulletRecord bullet) {
        long startTime = this.robot.getTime();

        // Look up to 150 ticks ahead for the tick where the bullet crosses the wave
        for(int i = 0; i < 150; ++i) {
            AngleBounds bounds = RobotHelper
                    .findBounds(bullet, startTime, wave.source);
            if(bounds != null) {
                wave.putBullet(bullet
                        .getBullet(), bounds);
                break;
            }

            ++startTime;
        }

    }

    private void checkBullets(Bullet bullet, long time) {
        Iterator waves = this.waveManager.getWaves().iterator();

        while(waves.hasNext()) {
            SurfWave wave = (SurfWave)waves.next();
            removeExpired(wave, bullet, time);
        }

    }

    /**
     * Removes a span only if its crossing tick has not passed. Example: a crossing at tick 40 is
     * removed when the bullet ends at 38, but kept when it ends at 45.
     */
    private static void removeExpired(SurfWave wave, Bullet bullet, long time) {
        AngleBounds bounds = wave.getWave(bullet);
        if(bounds != null && bounds.time >= time) {
            wave.removeBullet(bullet);
        }

    }

    /**
     * The firer index picks the inner cache and the target index picks the record. Every caller
     * gets the same object for a pair, so all classes here share its counters.
     */
    EnemyGunStats getStats(Unit firer, Unit target) {
        LruCache cache = (LruCache)this.statsCache.get(firer.getIndex());
        return (EnemyGunStats)cache.get(target.getIndex());
    }

    final boolean isOneVsOne() {
        // Also true once no other robots remain.
        return this.robot.getOthers() <= 1;
    }

    /**
     * When painting is enabled in one-vs-one and no points exist yet this turn, re-aims a fire
     * from the first enemy's last fire source at the previous tick to fill debugPoints, then draws
     * the points. Green arcs for every bullet span on every wave are drawn even when painting is
     * disabled.
     */
    @Override
    public final void paint(Painter painter) {
        if(this.paintSettings.isEnabled()) {
            Iterator enemies;
            FireInfo lastFire;
            if(this.isOneVsOne() && this.debugPoints.isEmpty()
                    && (enemies = this.units.getEnemies().iterator()).hasNext()
                    && (lastFire = this.getStats((Unit)enemies.next(), this.units.getSelf()).lastFire) != null) {
                EnemyGunStats stats = this.getStats(lastFire.getFirer(),
                        this.units.getSelf());
                long time = this.robot.getTime() - 1L;
                FireInfo fire = new Fire(lastFire.getFirer(),
                        time,
                        lastFire.getPower(),
                        lastFire.getFirer().getStateAt(time).getPosition());
                // Reads history two ticks back, so that entry must exist.
                GameParams surfingStats = (GameParams)stats.historyBuffer.get(fire.getTime() - 1L);
                this.preciseAimer.aim(fire, this.units.getSelf()
                        .getStateAt(fire.getTime()), surfingStats.lateralDirection,
                        this.debugPoints);
            }

            if(!this.debugPoints.isEmpty()) {
                painter.setColor(Color.BLACK);
                Iterator points = this.debugPoints.points.iterator();

                while(points.hasNext()) {
                    painter.drawCircle((Position)points.next(), 1.0D);
                }

                points = this.debugPoints.otherPoints.iterator();

                while(points.hasNext()) {
                    painter.drawCircle((Position)points.next(), 1.0D);
                }
            }
        }

        Iterator waves = this.waveManager.getWaves().iterator();

        while(waves.hasNext()) {
            SurfWave wave = (SurfWave)waves.next();
            Iterator bullets = wave.getBullets().iterator();

            while(bullets.hasNext()) {
                AngleBounds bounds = (AngleBounds)bullets.next();
                FireInfo source = wave.source;
                long time = this.robot.getTime();
                double start = bounds.minAngle;
                // normalRelativeAngle keeps the arc sweep short and signed even when the span wraps
                // through zero.
                double extent = GeometryUtil.normalRelativeAngle(bounds.maxAngle - bounds.minAngle);
                painter.setColor(Color.GREEN);
                // Each arc sits at the wave's current radius for this tick.
                painter.drawArc(source.getOrigin(), BulletPhysics.waveRadius(source, time), start, extent);
            }
        }
    }

    /**
     * All remaining listener callbacks are empty; the class reacts only through the handlers
     * above.
     */
    @Override
    public final void onBattleStarted() {}

    @Override
    public final void onTurnEnded() {}

    @Override
    public final void onHitWall(HitWallEvent event) {}

    @Override
    public final void onRoundEnded(RoundEndedEvent event) {}

    @Override
    public final void onRadar(RadarEvent event) {}

    @Override
    public final void onSkippedTurn(SkippedTurnEvent event) {}

    @Override
    public final void onGun(GunEvent event) {}

    @Override
    public final void onStatus(StatusEvent event) {}

    @Override
    public final void onRobotDeath(RobotDeathEvent event) {}

    @Override
    public final void onMove(MoveEvent event) {}

    @Override
    public final void onBattleInfo(BattleInfo info) {}

    @Override
    public final void onPaint(Graphics2D graphics) {}

    @Override
    public final void onBattleEnded(BattleEndedEvent event) {}

    @Override
    public final void onInitialized() {}

    @Override
    public final void onHitRobot(HitRobotEvent event) {}

    @Override
    public final void onMessageReceived(MessageEvent event) {}

    @Override
    public final void onScanResult(ScanResult result) {}

    @Override
    public final void onHitByBullet(HitByBulletEvent event) {}

    @Override
    public final void onDeath(DeathEvent event) {}

    @Override
    public final void onCleanup() {}

    @Override
    public final void onBattleInfoUpdated(BattleInfo info) {}

    @Override
    public final void onWin(WinEvent event) {}

    @Override
    public final void onWaveEvent(WaveEvent event) {}

    @Override
    public final void onScannedRobot(ScannedRobotEvent event) {}

    @Override
    public final void onSample(ScanEvent event, EnemyState sample) {}

    @Override
    public final void onStatusUpdate(StatusEvent event) {}

    @Override
    public final void onFrame() {}
}
