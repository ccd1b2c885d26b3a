/*
 * Infers wall hits from scans. Each scan's speed change per elapsed tick is compared with the
 * unit's previous scan, and a change above 2 close to a wall is broadcast to WallHitListeners. The
 * event carries Robocode's wall-hit damage, computed from the earlier speed. Per-unit samples live
 * in a small cache keyed by unit index, and the other GunListener callbacks do nothing.
 */
package targeting2;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Reports a wall hit when speed() changes by more than 2 per tick while the unit is within 0.01
 * of a wall.
 */
public final class WallCollisionHandler implements GunListener, SubjectProvider {
    private final BattleRobot world;
    private final LruCache states;
    private final CallerSubject listeners = new CallerSubject(WallHitListener.class);


    public WallCollisionHandler(BattleRobot world) {
        this.world = world;
        this.states = new LruCacheImpl(10,WallHandlerFactory.instance());

    }
    @Override public final void onUnitScanned(UnitScan event) {
        Unit unit = event.unit;
        WallSample s = (WallSample) states.get(unit.getIndex());
        ScanEvent thisScan = event.state;
        long dt = thisScan.timestamp() - s.lastTime;
        // A zero tick gap divides by 1 instead of 0. For example, speed 8 to 0 over 1 tick gives
        // accel -8.
        double invDt = 1.0 / GeometryUtil.orOne(dt);
        double accel = (thisScan.speed()-s.lastSpeed) * invDt;
        // An exact change of 2 per tick stays below this bound.
        if (Math.abs(accel)>2.000000001) {
            final double dist = RobotHelper.distanceToWall(world.getBattleField(), thisScan.position());
            if (dist < 0.01) {
                final double damage = robocode.Rules.getWallHitDamage(s.lastSpeed);
                if (world.getDebugLevel() <= 1) {
                    Log.LOG.info("{} {} hits wall. damage={}, accel={}, dt={}, wall={}",
                            world.getTime(), unit.getName(), damage, Math.abs(accel), dt, dist);
                }
                for (WallHitListener l : (ArrayList<WallHitListener>) listeners.getHandlers()) {
                    l.onWallHit(new WallHitEvent(unit, damage));
                }
            }
        }
        // These are updated on every scan, hit or not, so the next scan compares against this one.
        s.lastTime = thisScan.timestamp();
        s.lastSpeed = thisScan.speed();
    }

    @Override public final Iterable getSubjects() { return Collections.singleton(listeners); }

    @Override public final void onUnitDeath(UnitDeath unitDeath) {}

    @Override public final void onUnitDamage(UnitDamage unitDamage) {}

    @Override public final void onBulletFired(BulletFired bulletFired) {}
}
