/*
 * Aims a one-on-one gun from logged waves. onSample runs only when a single opponent remains. For
 * each scan it derives movement features, builds a wave for a shot fired on the next tick, and
 * stores it as the enemy segment's latest wave. execute finds the nearest stored samples in two
 * trees, turns the gun toward the peak guess factor of whichever gun is currently chosen, and sets
 * plannedFire and activeWave. plan then fires on that tick and links the bullet to its wave.
 * recordWaveHit feeds the observed guess-factor range back into the trees and scores both guns,
 * which drives useASGun's choice.
 */
package targeting2;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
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
import robocode.Rules;
import robocode.ScannedRobotEvent;
import robocode.SkippedTurnEvent;
import robocode.StatusEvent;
import robocode.WinEvent;

public final class AdaptiveGun implements SampleListener, GunListener, SimpleTickListener, RobotEventHandler,
    TeamStrategy
{
    /**
     * Per-enemy segments looked up by unit index through getStats; each holds the tracking state,
     * the latest wave and the main and AS neighbor trees.
     */
    private final LruCache<GunSegment> statsCache;
    private final BattleRobot robot;
    private final UnitRoster context;
    private final BulletPowerRule predictor;
    private final WaveRegistry waveRegistry;
    /**
     * Links each real bullet to the wave it was aimed from; entries leave on hit, miss or bullet
     * collision, the map is emptied each round, and paint draws what remains.
     */
    private final Map<Bullet, Wave> bulletWaves = new HashMap<>();
    private final PreciseAimer aimer;
    private final DebugPoints debugPoints = new DebugPoints();

    /**
     * Starts as our own unit, which makes execute return early until onTick picks a target.
     */
    private Unit target;
    /**
     * The shot plan will try to take; execute sets it one tick before its fire time.
     */
    private FireInfo plannedFire = Fire.DEFAULT;
    private Wave activeWave;
    private int shotsFired = 0;
    /**
     * Midpoint of the last recorded guess-factor interval, carried into the next snapshot as a
     * feature.
     */
    private double lastMidGuessFactor;

    private int missCount = 0;
    private int hitCount = 0;
    private int hitBulletCount = 0;
    /**
     * rawHits scores the bearing actually aimed, while mainGunHits and asGunHits score both guns
     * on every scored wave. The weighted hits and shot counts include only waves where that gun
     * was chosen, and totalShots counts all scored waves.
     */
    private double rawHits = 0;
    private double mainGunHits = 0;
    private double asGunHits = 0;
    private double mainGunWeightedHits = 0;
    private double asGunWeightedHits = 0;
    private double mainGunShots = 0;
    private double asGunShots = 0;
    private double totalShots = 0;
    private GunType currentGun = GunType.MainGun;

    public AdaptiveGun(ListenerMatcher matcher, BattleRobot robot, UnitRoster context,
        BulletPowerRule predictor)
    {
        // created only for its side effects
        new EventBus(matcher);
        this.robot = robot;
        this.context = context;
        this.predictor = predictor;
        statsCache = new LruCacheImpl<>(10, GunSegmentFactory.get());
        waveRegistry = new WaveRegistry(WaveFactory.get(), new WaveCallback(this));
        aimer = PreciseAimer.create(robot.getField());
        target = context.getSelf();
    }

    @Override
    public void onRoundStart() {
        // Only per-round state is reset; the neighbor trees in each segment are kept, so learning
        // carries across rounds.
        for (GunSegment segment : statsCache.values()) {
            segment.state.reset();
            segment.wave = null;
        }
        for (WaveTable table : waveRegistry.tables.values()) {
            table.clear();
        }
        plannedFire = Fire.DEFAULT;
        activeWave = null;
        lastMidGuessFactor = 0.0;
        bulletWaves.clear();
    }

    @Override
    public void recordState() {
        debugPoints.clear();
    }

    @Override
    public void onSample(ScanEvent scan, EnemyState sample) {
        // Waves and features are built only in one-on-one; with two or more opponents the scan is
        // ignored.
        if (robot.getOthers() > 1) return;
        Unit enemy = scan.getUnit();
        WaveTable waves = waveRegistry.tables.get(enemy.getIndex());
        waves.update(scan);
        GunSegment gun = getStats(enemy);
        long currentTime = robot.getTime();
        // The wave describes a bullet leaving next tick, matching execute's check that the fire
        // time equals the current time plus one.
        long startTime = currentTime + 1;
        Position self = robot.getPosition();
        double viewAngle = GeometryUtil.absoluteBearing(self, scan.getPosition());
        // The wave table has already been updated, but no wave is made for an enemy at zero
        // energy.
        if (enemy.getState().getEnergy() == 0.0) return;
        double power = predictor.getBulletPower(enemy);
        Fire fire = new Fire(context.getSelf(), startTime, power, self);
        TrackingState state = gun.state;
        long now = scan.getTime();
        // Changes are divided by the ticks since the last sample; with samples 3 ticks apart and
        // speed going from 2 to 8, velocityChange is 2 per tick. The max keeps the divisor at
        // least 1 for same-tick samples.
        double timeScale = 1.0 / Math.max(1.0, now - state.lastTime);
        double heading = scan.getHeading();
        double velocity = scan.getVelocity();
        // A per-tick change in speed.
        double velocityChange = (velocity - state.lastVelocity) * timeScale;
        double distance = GeometryUtil.distance(self, scan.getPosition());
        // Heading measured against the line from us to the enemy: its sine gives the lateral part
        // of velocity and its cosine the advancing part. At a right angle with velocity 8, lateral
        // is ±8 and advancing 0.
        double relativeHeading = heading - GeometryUtil.absoluteBearing(self, scan.getPosition());
        double headingSin = GeometryUtil.sin(relativeHeading);
        double headingCos = GeometryUtil.cos(relativeHeading);
        double lateralVelocity = headingSin * velocity;
        double advancingVelocity = headingCos * velocity;
        // Each sign helper takes the previous sample's value as the second argument, so a zero
        // reading can keep the earlier direction.
        int velocitySign = GeometryUtil.signOr(velocity, state.lastVelocitySign);
        int lateralDirection = GeometryUtil.directionOr(lateralVelocity, state.lastLateralDirection);
        double lateralAccel = GeometryUtil.sign(velocityChange) * headingSin;
        int fallbackDirection = GeometryUtil.signOr(lateralVelocity, -state.lastDirection);
        int directionClass = GeometryUtil.directionOr(lateralAccel, fallbackDirection);
        // Multiplying by the velocity sign makes speeding up positive in either direction; going
        // from -6 to -8 gives change -2 times sign -1, which is +2.
        double acceleration = velocityChange * velocitySign;
        state.sampler.add(lateralVelocity);
        double averageLateralVelocity = state.sampler.average();
        // Counts consecutive samples with the same direction class and drops to 0 on a change.
        int timeSinceReverse = directionClass == state.lastDirectionClass ? state.timeSinceReverse + 1 : 0;
        // State is written only after every derived value above, because those values read the
        // previous sample.
        state.lastTime = now;
        state.lastVelocitySign = velocitySign;
        state.lastLateralDirection = lateralDirection;
        state.lastDirection = lateralDirection;
        state.lastVelocity = velocity;
        state.lastDirectionClass = directionClass;
        state.timeSinceReverse = timeSinceReverse;
        WaveFeatures features =
            new WaveFeatures(directionClass, distance, lateralVelocity, advancingVelocity,
                headingSin, headingCos, acceleration, averageLateralVelocity, timeSinceReverse);
        // Escape offsets for this shot, measured from the enemy's state at the current time; they
        // become the wave's lateralOffset, used for guess-factor conversions.
        PreciseMea pmea = aimer.aim(fire, enemy.getStateAt(currentTime), features.lateralDirection, debugPoints);
        WaveSnapshot snapshot =
            new WaveSnapshot(fire, sample, features, pmea, shotsFired, lastMidGuessFactor, (byte) 0);
        double[] mainGunFeatures = getMainGunFeatures(snapshot);
        double[] asGunFeatures = getAsGunFeatures(snapshot);
        Wave wave =
            new Wave(enemy, fire, viewAngle, features.lateralDirection, snapshot.maxEscapeAngle,
                pmea, mainGunFeatures, asGunFeatures);
        waves.addWave(fire, wave);
        // execute reads only this latest wave, so each new scan replaces the previous aiming
        // candidate.
        gun.wave = wave;
    }

    @Override
    public void onBulletHitBullet(BulletHitBulletEvent event) {
        Bullet bullet = event.getBullet();
        // A bullet destroyed by another bullet marks its wave as hit and inactive, so
        // recordWaveHit neither scores it nor adds it to the AS tree.
        Wave wave = bulletWaves.remove(bullet);
        if (wave != null) {
            wave.active = false;
            wave.hit = true;
        }
        hitBulletCount++;
    }

    @Override
    public void onBulletMissed(BulletMissedEvent event) {
        bulletWaves.remove(event.getBullet());
        missCount++;
    }

    @Override
    public void onBulletHit(BulletHitEvent event) {
        Bullet bullet = event.getBullet();
        // Marked inactive only: the main tree still learns from this wave and scoring still counts
        // it, but the AS tree skips it.
        Wave wave = bulletWaves.remove(bullet);
        if (wave != null) {
            wave.active = false;
        }
        hitCount++;
    }

    @Override
    public void onRoundEnd() {
        // Bullet-bullet collisions are left out of this ratio's denominator.
        int nonCollidedShots = hitCount + missCount;
        Log.LOG.info("\nGun hit (ignore collided): \n"
                + " raw {}% = {}/{}\n     {} = {}/{}\nMain {} \u2192 {} {}\n  AS {} \u2192 {} {}\n",
            100.0 * hitCount / nonCollidedShots, hitCount, nonCollidedShots, rawHits / totalShots,
            rawHits, totalShots, mainGunHits / totalShots, mainGunWeightedHits / mainGunShots,
            currentGun == GunType.MainGun ? "(current)" : "", asGunHits / totalShots,
            asGunWeightedHits / asGunShots, currentGun == GunType.ASGun ? "(current)" : "");
    }

    /**
     * Takes the signed span from min to max, finds its midpoint, and tests whether the bearing
     * lies strictly inside half the span of it. With min 0.1 and max 0.3 the center is 0.2 and the
     * half-span 0.1, so 0.25 is inside while 0.3 and 0.35 are not. Normalising lets ranges that
     * wrap around work too.
     */
    private static boolean withinBearingRange(double bearing, double minBearing, double maxBearing) {
        double delta = GeometryUtil.normalRelativeAngle(maxBearing - minBearing);
        double center = minBearing + 0.5 * delta;
        double localBearing = GeometryUtil.normalRelativeAngle(bearing - center);
        return Math.abs(localBearing) < Math.abs(0.5 * delta);
    }

    @Override
    public void onTick() {
        // Picks the unit closest to our location; an id of 0 leaves the previous target in place.
        int targetId = GeometryUtil.idOf(ArrayUtil.closest(robot.getLocation(), context));
        if (targetId != 0) {
            target = context.getUnit(targetId);
        }
    }

    @Override
    public void plan(BotCommands commands) {
        // Fires only on the planned tick, with enough energy and the gun turn finished; if any
        // condition fails, that shot is not taken.
        if (plannedFire.getFireTime() == robot.getTime() && hasEnergyFor(plannedFire)
            && robot.getGunTurnRemaining() == 0.0)
        {
            Bullet bullet = commands.fire(plannedFire.getPower());
            if (bullet != null) {
                // The bullet is linked only when the active wave was built for this same fire
                // time; the head-on fallback clears activeWave, so its bullets stay unlinked.
                if (activeWave != null && activeWave.fire.getFireTime() == plannedFire.getFireTime()) {
                    activeWave.bullet =
                        bullet;
                    bulletWaves.put(bullet, activeWave);
                }
                // Counts real bullets only; the count becomes a snapshot feature for later waves.
                shotsFired += 1;
            }
        }
    }

    @Override
    public void execute(BotCommands commands) {
        if (target == context.getSelf()) return;
        GunSegment segment = getStats(target);

        boolean gunAimed = false;
        // Rounding gun heat to tenths and requiring fewer than 4 means heat below 0.35, so the gun
        // is already near cool when aiming begins.
        if (robot.getEnergy() > 0.01 && Math.round(robot.getGunHeat() / 0.1) < 4
            && segment.wave != null)
        {
            Wave wave = segment.wave;
            FireInfo fire = wave.fire;
            // Only the wave for next tick's shot is used, so plan can fire it on that tick once
            // the turn is done.
            if (hasEnergyFor(fire) && fire.getFireTime() == robot.getTime() + 1) {
                NeighborSet mainNeighbors = findNeighbors(segment.mainGunTree, wave.mainGunFeatures);
                // An empty neighbor set yields NaN. Otherwise the peak is found with weight power
                // 0 for the main gun and 11 for the AS gun, then clamped to [-1, 1] before turning
                // into a bearing.
                double guessFactor =
                    !mainNeighbors.isEmpty() ? findPeakGuessFactor(mainNeighbors, 0) : Double.NaN;
                double mainGunAngle = !mainNeighbors.isEmpty() ? toBearing(wave,
                    GeometryUtil.clamp(-1, guessFactor, 1)) : Double.NaN;
                NeighborSet asNeighbors = findNeighbors(segment.asGunTree, wave.asGunFeatures);
                double asGunGuessFactor = !asNeighbors.isEmpty()
                    ? findPeakGuessFactor(asNeighbors, 11)
                    : Double.NaN;
                double asGunAngle = !asNeighbors.isEmpty()
                    ? toBearing(wave,
                    GeometryUtil.clamp(-1, asGunGuessFactor, 1)) : Double.NaN;
                // recordWaveHit scores each gun with these bearings.
                wave.mainGunBearing = mainGunAngle;
                wave.asGunBearing = asGunAngle;
                // The gun choice is re-evaluated for every aimed wave, and wave.gunType records it
                // for per-gun scoring.
                GunType oldGun = currentGun;
                currentGun = useASGun() ? GunType.ASGun : GunType.MainGun;
                if (oldGun != currentGun) {
                    Log.LOG.debug("Switched to {} Gun ({})", currentGun,
                        currentGun == GunType.ASGun ? (asGunHits / totalShots)
                            : mainGunHits / totalShots);
                }
                wave.gunType = currentGun;
                // The AS bearing replaces the main one only when the AS gun is chosen and has a
                // bearing; otherwise the main bearing is aimed even while the AS gun is current.
                if (!Double.isNaN(asGunAngle) && currentGun == GunType.ASGun) {
                    mainGunAngle = asGunAngle;
                }
                // The bearing actually aimed feeds rawHits.
                wave.aimedBearing = mainGunAngle;

                // When both bearings are NaN, aiming falls through to the fallbacks below.
                if (!Double.isNaN(mainGunAngle)) {
                    double localBearing = GeometryUtil.normalRelativeAngle(mainGunAngle - robot.getGunHeading());
                    // Turns the gun by the bearing relative to the gun heading.
                    commands.turnGun(localBearing);
                    gunAimed = true;
                    plannedFire = fire;
                    activeWave = wave;
                }
            }
        }
        if (!gunAimed) {
            Wave wave = getStats(target).wave;
            if (wave != null) {
                // Aims halfway between the positive escape offset and the negated negative one,
                // signed by direction. With offsets 0.4 and 0.2 that gives 0.1 from the head-on
                // bearing. This path leaves plannedFire unchanged.
                double outer = 0.5;
                PreciseMea escape = wave.lateralOffset;
                double offset =
                    wave.direction
                        * GeometryUtil.lerp(escape.positiveOffset, -escape.negativeOffset, outer);
                double absoluteBearing = wave.bearing + offset;
                double localBearing = GeometryUtil.normalRelativeAngle(absoluteBearing - robot.getGunHeading());
                commands.turnGun(localBearing);
                gunAimed = true;
            }
            // Last resort: aim head-on at minimum power for next tick, with no wave attached.
            if (!gunAimed && target.isAlive()) {
                FireInfo fire = new Fire(context.getSelf(), robot.getTime() + 1, Rules.MIN_BULLET_POWER,
                    robot.getPosition());
                double absoluteBearing =
                    GeometryUtil.absoluteBearing(fire.getOrigin(), target.getState().getPosition());
                double localBearing = GeometryUtil.normalRelativeAngle(absoluteBearing - robot.getGunHeading());
                commands.turnGun(localBearing);
                plannedFire = fire;
                activeWave = null;
            }
        }
    }

    // Switches to the AS gun once it has outscored the main gun, with a margin early in the battle.
    private boolean useASGun() {
        // Needs more than 10 scored waves, round 2 or later and the AS gun strictly ahead. Before
        // round 7 the main gun must also score under 80% of the AS gun, from round 7 to 14 under
        // 90%, and from 15 on any lead is enough. In round 5 with AS 10 and main 8.5, 8.5 is at
        // least 8, so the main gun stays.
        int round = robot.getRoundNum();
        return totalShots > 10.0 && round >= 2 && mainGunHits < asGunHits
            && (round >= 15 || !(mainGunHits >= asGunHits * 0.9))
            && (round >= 7 || !(mainGunHits >= asGunHits * 0.8));
    }

    @Override
    public void planMove(BotCommands commands) {
    }

    @Override
    public void executeMove(BotCommands commands) {
    }

    @Override
    public void onPause() {
        // Drops each segment's latest wave so execute cannot aim from a wave made before the
        // pause.
        for (GunSegment segment : statsCache.values()) {
            segment.wave = null;
        }
    }

    private boolean hasEnergyFor(FireInfo fire) {
        // Keeps 0.02 energy above the bullet power unless Palette.isTcrm; energy 3.0 allows power
        // 2.9 but not 2.98.
        return Palette.isTcrm || robot.getEnergy() > fire.getPower() + 0.02;
    }

    private static NeighborSet findNeighbors(BinSearcher buffer, double[] features) {
        // k is the rounded square root of the stored sample count, so 50 samples give 7 neighbors;
        // an empty tree gives 0 and the callers' NaN path.
        int maxK = (int) Math.round(Math.sqrt(buffer.size()));
        return buffer.kNearest(features, maxK);
    }

    private static double toBearing(Wave wave, double guessFactor) {
        // Offsets the wave's head-on bearing by the angle the guess factor maps to under the
        // wave's escape offsets and direction.
        return wave.bearing + RobotHelper.guessFactorToAngle(guessFactor, wave.lateralOffset, wave.direction);
    }

    // Sweeps the weighted range endpoints and returns the middle of the most covered interval.
    private static double findPeakGuessFactor(NeighborSet neighbors,
        int power)
    {
        // Each neighbor range adds +weight at its min and -weight at its max; sweeping the points
        // in angle order gives a running coverage. For ranges [0.1, 0.5] and [0.3, 0.7] of weight
        // 1, coverage peaks at 2 starting at 0.3. The drop at 0.5 arrives while coverage equals
        // the best, so it becomes peakEnd, and the result is 0.4.
        double[] weights = ArrayUtil.weights(neighbors, power, true);
        List<GuessFactorRange> items = neighbors.items();
        int count = items.size();
        List<AnglePoint> points = new ArrayList<>();
        for (int j = 0; j < count; ++j) {
            GuessFactorRange range = items.get(j);
            points.add(new AnglePoint(range.min, weights[j]));
            points.add(new AnglePoint(range.max, -weights[j]));
        }
        Collections.sort(points);
        double currentValue = 0;
        double bestValue = 0;
        AnglePoint bestPt = null;
        AnglePoint peakEnd = null;
        for (AnglePoint point : points) {
            // A negative point arriving while coverage equals the best so far closes the current
            // highest plateau; a later, higher plateau overwrites it when its own end arrives.
            if (point.weight < 0.0 && currentValue == bestValue) {
                peakEnd = point;
            }
            currentValue += point.weight;
            if (currentValue > bestValue) {
                bestPt = point;
                bestValue = currentValue;
            }
        }
        // NaN when no point raised coverage above zero or no peak was closed.
        if (bestPt == null || peakEnd == null) return Double.NaN;
        return GeometryUtil.lerp(bestPt.angle,
            peakEnd.angle, 0.5);
    }

    @Override
    public void paint(Painter graphics) {
        for (Wave wave : bulletWaves.values()) {
            // Draws the slice of each tracked bullet's wave between its radius now and next tick,
            // along the main (red) and AS (blue) bearings.
            double minR = BulletPhysics.waveRadius(wave.fire, robot.getTime());
            double maxR = BulletPhysics.waveRadius(wave.fire, robot.getTime() + 1);
            graphics.setColor(Color.RED);
            graphics.drawSegment(wave.fire.getOrigin(), wave.mainGunBearing, minR, maxR);
            graphics.setColor(Color.BLUE);
            graphics.drawSegment(wave.fire.getOrigin(), wave.asGunBearing, minR, maxR);
        }
        if (!debugPoints.isEmpty()) {
            graphics.setColor(Color.WHITE);
            for (Position p : debugPoints.points) {
                graphics.drawCircle(p, 1.0);
            }
            for (Position p : debugPoints.otherPoints) {
                graphics.drawCircle(p, 1.0);
            }
        }
    }

    @Override
    public void onUnitScanned(UnitScan event) {
    }

    private GunSegment getStats(Unit enemy) {
        return statsCache.get(enemy.getIndex());
    }

    @Override
    public void onStatusUpdate(StatusEvent e) {
    }

    @Override
    public void onScannedRobot(ScannedRobotEvent e) {
    }

    @Override
    public void onUnitDamage(UnitDamage event) { }

    @Override
    public void onUnitDeath(UnitDeath event) { }

    @Override
    public void onRobotDeath(RobotDeathEvent event) { }

    @Override
    public void onHitRobot(HitRobotEvent event) { }

    @Override
    public void onHitWall(HitWallEvent event) { }

    @Override
    public void onPaint(Graphics2D g) { }

    @Override
    public void onBattleEnded(BattleEndedEvent event) { }

    @Override
    public void onRoundEnded(RoundEndedEvent event) { }

    @Override
    public void onBattleStart() { }

    @Override
    public void onFrame() { }

    // Weighted feature vector for the main gun's sample search.
    static double[] getMainGunFeatures(WaveSnapshot snapshot) {
        EnemyState src = snapshot.sample;
        WaveFeatures features = snapshot.features;
        return ArrayUtil.copy(new double[]{
            Math.pow(snapshot.shotsFired, 0.11) * 0.05,
            (0.125) * (Math.abs(features.advancingVelocity)) * (6.0),
            (0.0625) * (8.0 + features.lateralVelocity) * (3.0),
            (0.5) * (1.0 + GeometryUtil.sign(features.acceleration)) * (1.5),
            (0.01098901098901099) * (snapshot.flightTime) * (5.0),
            (snapshot.leftFactor) * (5.0),
            (snapshot.rightFactor) * (2.5),
            (1.0 / (1.0 + src.elapsedTime * 2.0 / snapshot.flightTime)) * (2.0),
            (1.0 / (1.0 + features.timeSinceReverse * 2.0 / snapshot.flightTime)) * (1.5),
            (0.125) * (Math.abs(features.velocity)) * (1.5),
            (0.5) * (1.0 + snapshot.lastGuessFactor) * (0.05)
        });
    }

    // Weighted feature vector for the AS gun's sample search.
    static double[] getAsGunFeatures(WaveSnapshot snapshot) {
        // Uses the same inputs as the main gun without the last guess factor, with different
        // weights. The shot-count term grows much faster, so samples from distant shot counts sit
        // further apart in the search.
        EnemyState src = snapshot.sample;
        WaveFeatures features = snapshot.features;
        return ArrayUtil.copy(new double[]{
            Math.pow(snapshot.shotsFired * 0.9, 0.3),
            (0.125) * (Math.abs(features.advancingVelocity)) * (4.0),
            (0.0625) * (8.0 + features.lateralVelocity),
            (0.5) * (1.0 + GeometryUtil.sign(features.acceleration)) * (7.0),
            (0.01098901098901099) * (snapshot.flightTime) * (1.5),
            (snapshot.leftFactor) * (4.0),
            (snapshot.rightFactor) * (1.5),
            (1.0 / (1.0 + src.elapsedTime * 2.0 / snapshot.flightTime)) * (1.5),
            (1.0 / (1.0 + features.timeSinceReverse * 2.0 / snapshot.flightTime)) * (1.5),
            (0.125) * (Math.abs(features.velocity)) * (2.0),
        });
    }

    public static void recordWaveHit(AdaptiveGun gun, Bounds bounds, Wave wave) {
        double headOnBearing = wave.bearing;
        // Both ends of the observed angle range are made relative to the head-on bearing and
        // turned into guess factors; if either is not finite, the wave is logged and ignored.
        double start = GeometryUtil.normalRelativeAngle(bounds.lower() - headOnBearing);
        double end = GeometryUtil.normalRelativeAngle(bounds.upper() - headOnBearing);
        double startFactor =
            RobotHelper.angleToGuessFactor(start, wave.lateralOffset, wave.direction);
        double endFactor = RobotHelper.angleToGuessFactor(end, wave.lateralOffset, wave.direction);
        if (!Double.isFinite(startFactor) || !Double.isFinite(endFactor)) {
            Log.LOG.info("theta = {}, {}; pmea = {}", bounds.lower(), bounds.upper(),
                wave.lateralOffset);
            return;
        }
        GuessFactorRange interval = new GuessFactorRange(startFactor, endFactor);
        Unit enemy = wave.enemy;
        double lowerAngle = bounds.lower();
        double upperAngle = bounds.upper();
        // Waves at an enemy with zero energy are not recorded.
        if (enemy.getState().getEnergy() == 0) { return; }
        GunSegment stats = gun.getStats(enemy);
        // The main tree learns from every recorded wave, while the AS tree learns only from waves
        // whose real bullet was still active.
        stats.mainGunTree.add(wave.mainGunFeatures, interval);
        if (wave.active && wave.bullet != null) {
            stats.asGunTree.add(wave.asGunFeatures, interval);
        }
        // An interval from 0.2 to 0.6 leaves 0.4 for the next snapshot.
        gun.lastMidGuessFactor = (interval.min + interval.max) / 2.0;

        // Only real bullets not destroyed by another bullet, and with both bearings available, are
        // scored.
        if (wave.bullet != null && !wave.hit && !Double.isNaN(wave.asGunBearing)
            && !Double.isNaN(wave.mainGunBearing))
        {
            // Each hit adds this weight rather than 1.
            double weight =
                BulletPhysics.flattenedWeight(wave.lateralOffset, lowerAngle, upperAngle);
            boolean aimedHit = withinBearingRange(wave.aimedBearing, lowerAngle, upperAngle);
            boolean mainGunHit = withinBearingRange(wave.mainGunBearing, lowerAngle, upperAngle);
            boolean asGunHit = withinBearingRange(wave.asGunBearing, lowerAngle, upperAngle);

            if (aimedHit) {
                gun.rawHits += weight;
            }
            if (mainGunHit) {
                gun.mainGunHits += weight;
            }
            if (asGunHit) {
                gun.asGunHits += weight;
            }
            // Each gun's shot count and weighted hits include only waves aimed with that gun.
            if (wave.gunType == GunType.MainGun) {
                gun.mainGunShots += 1;
                if (mainGunHit) {
                    gun.mainGunWeightedHits += weight;
                }
            }
            if (wave.gunType == GunType.ASGun) {
                gun.asGunShots += 1;
                if (asGunHit) {
                    gun.asGunWeightedHits += weight;
                }
            }
            gun.totalShots += 1;
        }
    }

    @Override
    public void onBulletFired(BulletFired bulletFired) {
    }

    @Override
    public void onHitByBullet(HitByBulletEvent e) {
    }

    @Override
    public void onMessageReceived(MessageEvent e) {
    }

    @Override
    public void onSkippedTurn(SkippedTurnEvent e) { }

    @Override
    public void onDeath(DeathEvent e) { }

    @Override
    public void onWin(WinEvent e) {
    }
}
