/*
 * Guess-factor gun: each scan picks a stats row by acceleration, time since speed change, lateral
 * speed, wall room and distance, aims at that row's fullest bin and stores the fire decision.
 * Shots not cut down by energy also queue a ClusterWave carrying the row. recordState drops waves
 * whose checkHit returns true and clears hasTarget, so plan fires and execute turns by gunTurn
 * only when a scan has come since the last recordState; otherwise the gun turn is 0.
 */
package targeting2;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import robocode.Rules;
import robocode.util.Utils;

public final class ClusterGun implements GunListener, SimpleTickListener, TeamStrategy {
    /**
     * Last nonzero sign of lateral speed, +1 or -1; it flips which side positive bin offsets point
     * to.
     */
    private double lateralDirection = 1.0;

    /**
     * Scans since the target's speed last changed by more than 0.6.
     */
    private double ticksSinceSpeedChange = 0;

    private double lateralSpeed = 0;
    private double targetVelocity = 0;
    Point2D.Double enemyLocation = null;

    /**
     * Indexed as [accelBucket 0..2][timeBucket 0..4][latvFactor 0..2][wallBucket 0..2]
     * [distanceBucket 0..7] and 31 guess-factor bins, 2 * CENTRE_BIN + 1.
     */
    private final int[][][][][][] hitStats = new int[3][5][3][3][8][31];
    private final BattleRobot robot;

    private Bag waves = new ArrayBag();
    private double gunTurn;
    private boolean shouldFire;
    private double firePower;
    private boolean hasTarget = false;

    public ClusterGun(BattleRobot robot) {
        this.robot = robot;
    }

    public final void onBattleStart() {
        LogHolder.logger.info("This is MC2k7 version");
    }

    public final void onRoundStart() {
        waves.clear();
        gunTurn = 0;
    }

    public final void recordState() {
        for (Iterator it = waves.iterator(); it.hasNext();) {
            ClusterWave wave = (ClusterWave) it.next();
            if (wave.checkHit())
                it.remove();
        }
        hasTarget = false;
    }

    public final void onUnitScanned(UnitScan unitScan) {
        ScanEvent targetState = unitScan.state;
        Point2D.Double myLocation = new Point2D.Double(robot.getPosition().getX(), robot.getPosition().getY());

        double absBearing = Geometry.absoluteBearing(robot.getPosition(), targetState.getPosition());
        double targetDistance = Geometry.distance(robot.getPosition(), targetState.getPosition());

        enemyLocation = projectPoint(myLocation, absBearing, targetDistance);

        double targetEnergy = targetState.getEnergy();
        // An 800 by 600 field less an 18-pixel margin, used only for the wall bucket.
        Shape fieldRect = new Rectangle2D.Double(18, 18, 764, 564);
        ClusterWave newWave = new ClusterWave(this);

        double lastLateralSpeed = lateralSpeed;
        double lastVelocity = targetVelocity;
        // 140-pixel rings: 300 pixels gives bucket 2.
        int distanceBucket = (int)targetDistance/140;
        targetVelocity = targetState.getVelocity();
        lateralSpeed = targetVelocity * Math.sin(targetState.getHeading()-absBearing);
        double startBulletPower = distanceBucket == 0 ? 3 : 2;
        // Start power unless a quarter of either energy is lower, e.g. our energy 6 gives 1.5
        // instead of 2; only uncapped shots become waves.
        double bulletPower = Math.min(robot.getEnergy()/4,Math.min(targetEnergy/4,startBulletPower));
        if (bulletPower == startBulletPower) {
            waves.add(newWave);
        }
        // Robocode bullet speed: power 2 gives 14.
        newWave.bulletVelocity = 20 - 3 * bulletPower;
        int accelBucket = (int) Math.round(Math.abs(lateralSpeed) - Math.abs(lastLateralSpeed));
        if (lateralSpeed != 0) {
            lateralDirection = lateralSpeed > 0 ? 1 : -1;
        }
        // Bin width is the escape angle split over 15 bins: at speed 14, asin(8/14) is about 0.608
        // rad, so about 0.041 rad per bin.
        newWave.bearingDirection = lateralDirection * Math.asin(Rules.MAX_VELOCITY / newWave.bulletVelocity) / 15.0;
        int timeBucket = -1;
        double latvFactor = Math.abs(lateralSpeed/3);
        if (Math.abs(Math.abs(targetVelocity)-Math.abs(lastVelocity)) > 0.6){
            ticksSinceSpeedChange = 0;
            timeBucket = 0;
            accelBucket = (int) Math.round(Math.abs(targetVelocity) - Math.abs(lastVelocity));
            latvFactor = Math.abs(targetVelocity/3);
        }
        else {
            // Scans since the change, scaled by flight time: 5 scans at speed 14 and 300 pixels
            // give 0.23, bucket 2.
            double scaledTime = newWave.bulletVelocity * ticksSinceSpeedChange / targetDistance;
            timeBucket = (scaledTime < 0.1) ? 1 : (scaledTime < 0.3) ? 2 : (scaledTime < 1.0) ? 3 : 4;
            ticksSinceSpeedChange++;
        }

        // Any rounded rise maps to 1, any fall to 2, no change stays 0.
        if (accelBucket != 0) {
            accelBucket = accelBucket > 0 ? 1 : 2;
        }
        newWave.origin = myLocation;
        newWave.bearing = absBearing;
        Point2D.Double guessPosition = projectPoint(myLocation, absBearing + newWave.bearingDirection * CENTRE_BIN,targetDistance);
        // Bucket 0 if the full escape-angle point is in the field, 1 if only the half-angle point
        // is, else 2.
        int wallBucket = fieldRect.contains(guessPosition)?0:fieldRect.contains(projectPoint(myLocation, absBearing + 0.5 * newWave.bearingDirection * CENTRE_BIN,targetDistance))?1:2;
        newWave.stats = hitStats[accelBucket][timeBucket][(int) latvFactor][wallBucket][distanceBucket];

        int bestIndex = CENTRE_BIN;
        // Scans from bin 30 down with a strict >, so ties keep the centre or the highest bin; a
        // target with no energy skips the search and is aimed at directly.
        for (int bin = CENTRE_BIN * 2; bin >= 0 && targetEnergy > 0; --bin) {
            if (newWave.stats[bin] > newWave.stats[bestIndex]) {
                bestIndex = bin;
            }
        }
        // Offset is measured from the gun heading, and execute turns the gun by it.
        gunTurn = Utils.normalRelativeAngle(absBearing - robot.getGunHeading() + newWave.bearingDirection * (bestIndex - CENTRE_BIN));

        // Fire above 1 energy, or at any energy inside 140 pixels.
        if (robot.getEnergy() > 1 || (distanceBucket == 0)){
            shouldFire = true;
        }
        else {
            shouldFire = false;
        }
        firePower = bulletPower;
        hasTarget = true;
    }

    private static final int CENTRE_BIN = 15;

    public final void plan(BotCommands botCommands) {
        if (hasTarget) {
            if (shouldFire)
                botCommands.fire(firePower);
        }
    }

    public final void execute(BotCommands botCommands) {
        if (hasTarget){
            botCommands.turnGun(gunTurn);
        }
        else {
            botCommands.turnGun(0);
        }
    }

    /**
     * Angle 0 points along +y and angles grow toward +x, hence sin for x and cos for y.
     */
    private static Point2D.Double projectPoint(java.awt.geom.Point2D.Double myLocation, double absBearing, double targetDistance){
        return new Point2D.Double(myLocation.x+targetDistance *Math.sin(absBearing), myLocation.y+targetDistance *Math.cos(absBearing));
    }

    // Bearing from source to target, used by the waves of this gun.
    static double absoluteBearing(Point2D.Double source, Point2D.Double target) {
        return Math.atan2(target.x - source.x, target.y - source.y);
    }

    public final void onUnitDamage(UnitDamage unitDamage) {
    }

    public final void onUnitDeath(UnitDeath unitDeath) {
    }

    public final void onBulletFired(BulletFired bulletFiredEvent) {
    }

    public final void planMove(BotCommands botCommands) {
    }

    public final void executeMove(BotCommands botCommands) {
    }

    public final void onTick() {
    }

    public final void onPause() {
    }

    public final void onRoundEnd() {
    }

    public final void paint(Painter painter) {
    }
}
