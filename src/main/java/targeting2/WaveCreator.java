/*
 * Builds the SurfWave for each enemy fire that waveManager registers. It captures every other
 * visible robot's state at the tick before the fire and records the fire as the firer's lastFire.
 * In one-vs-one it also aims with preciseAimer, builds the primary, secondary and combined
 * learners, and picks the active one with the flattener rule. It then registers our flying bullets
 * and adds a real FiredWave to waveVisualizer and bulletToWave. Our history must hold an entry for
 * fire time minus one, or the params read throws.
 */
package targeting2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class WaveCreator implements EntryFactory {
    private final SurfController owner;

    WaveCreator(SurfController targetingController) {
        owner = targetingController;
    }

    @Override
    public final Object create(FireInfo waveSource) {
        boolean isOneVsOne = owner.isOneVsOne();
        long lastFrame = waveSource.getTime() - 1L;
        List robotStates = new ArrayList();
        Iterator robots = owner.units.getVisible().iterator();

        while(robots.hasNext()) {
            Unit unit = (Unit)robots.next();
            // The firer's own state is left out of robotStates; onWaveHit later looks for our
            // state in this list.
            if(unit != waveSource.getFirer()) {
                robotStates.add(unit.getStateAt(lastFrame));
            }
        }

        SurfWave wave = new SurfWave(waveSource, robotStates, isOneVsOne);
        EnemyGunStats gunStats = owner.getStats(waveSource.getFirer(),
                owner.units.getSelf());
        // Set in every mode, so onTick's dummy waves and paint see the latest real fire.
        gunStats.lastFire = waveSource;
        if(isOneVsOne) {
            ++gunStats.shotCount;
            GameParams params = (GameParams)gunStats.historyBuffer.get(lastFrame);
            double lastGf = gunStats.lastGf;
            long waveTime = waveSource.getTime();
            // Debug points are collected only while painting is enabled; otherwise null is passed.
            PreciseMea flattener = owner.preciseAimer.aim(waveSource,
                    owner.units.getSelf()
                            .getStateAt(waveTime), params.lateralDirection,
                    owner.paintSettings.isEnabled() ? owner.debugPoints : null);
            wave.surfingStats = params;
            wave.flattener = flattener;
            WaveContext ctx = new WaveContext(params, waveSource, flattener,
                    lastGf, gunStats.shotCount);
            wave.primaryDanger = gunStats.bestGunStats.createLearner(ctx);
            wave.secondaryDanger = gunStats.secondGunStats.createLearner(ctx);
            wave.combinedDanger = new WeightedComposite(DoubleSources.wrap(
                    new Learner[]{
                            wave.primaryDanger, wave.secondaryDanger
                    }));
            boolean flattenerShouldBeOn;
            // Under 250 the flattener is off for this wave, but flattenerOn is left untouched.
            // Example: round 3 at a 9.5% rate enables it; round 5 at 8.5% also enables it; from
            // round 15 a rate of 7% keeps it on only if it was already on.
            if(gunStats.lastWave.distance < 250.0D) {
                flattenerShouldBeOn = false;
            } else {
                double hitRate = SurfController.computeHitRate(gunStats) * 100.0D;
                boolean enable = owner.robot.getRoundNum() > 1 && hitRate > 9.0D
                        || owner.robot.getRoundNum() > 4 && hitRate > 8.0D
                        || owner.robot.getRoundNum() >= 15 && gunStats.flattenerOn;
                if(gunStats.flattenerOn != enable) {
                    Log.instance.notice("{} Flattener {}", new Object[]{
                                    owner.robot.getTime(),
                                    enable ? "Enabled" : "Disabled"
                            }
                    );
                }

                gunStats.flattenerOn = enable;
                flattenerShouldBeOn = gunStats.flattenerOn;
            }

            if(flattenerShouldBeOn) {
                // With the flattener on, the wave learns and steers by the blend of both learners;
                // otherwise only the primary is used.
                wave.activeDanger = wave.combinedDanger;
            } else {
                wave.activeDanger = wave.primaryDanger;
            }

            // Bullets fired before this wave existed get their spans registered here.
            Iterator bullets = owner.waveByBullet.values().iterator();

            while(bullets.hasNext()) {
                BulletRecord bullet = (BulletRecord)bullets.next();
                owner.recordWave(wave, bullet);
            }

            FiredWave firedWave = owner.createBulletRecord
                    (waveSource.getFirer(), owner.units.getSelf(), waveSource, true, wave);
            owner.waveVisualizer.addWave(waveSource, firedWave);
            owner.bulletToWave.put(waveSource, firedWave);
        }

        return wave;
    }
}
