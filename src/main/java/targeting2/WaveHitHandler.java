/*
 * Handles collisions that waveVisualizer reports for each FiredWave. It turns the centre of the
 * collision bounds into a guess factor and stores it as lastGf. For real waves it also feeds that
 * guess factor back to the combined danger and updates the hit and wave counters.
 */
package targeting2;

final class WaveHitHandler implements CollisionListener {
    private final SurfController owner;

    WaveHitHandler(SurfController targetingController) {
        owner = targetingController;
    }

    @Override
    public final void onCollision(Geometry shape, Object context) {
        Bounds gBounds = (Bounds) shape;
        FiredWave firedWave = (FiredWave) context;
        EnemyGunStats gunStats = owner.getStats(firedWave.firer, firedWave.target);
        double gfTheta = gBounds.center();
        double gfOffset = GeometryUtil.normalRelativeAngle(gfTheta - firedWave.angle);
        // Example: centre 1.2, fire-time bearing 1.0, escape angle 0.4 and lateral direction 1
        // give a guess factor of 0.5.
        double gf = gfOffset / firedWave.maxEscapeAngle * firedWave.lateralDirection;
        // A NaN result, such as 0/0 when both offset and escape angle are zero, leaves lastGf
        // unchanged.
        if(!Double.isNaN(gf)) {
            gunStats.lastGf = gf;
        } else {
            Log.instance.debug("theta = {}, gf = {}", new Object[]{
                    Double.valueOf(gfTheta), Double.valueOf(gf)
            });
        }

        if(firedWave.isReal) {
            SurfWave wave;
            if((wave = firedWave.wave) != null) {
                wave.wasHit = true;
                // The flattening weight of the covered span is added to the weighted totals in
                // place of 1.
                double flatteningWeight = BulletPhysics
                        .flattenedWeight(wave.flattener, gBounds.lower(), gBounds
                                .upper());
                // Still active means no bullet from this fire struck us, so the wave counts as a
                // pass. An inactive wave with hit set counts as a hit, and one inactive without a
                // hit is not counted at all.
                if(firedWave.active) {
                    if(!Double.isNaN(gf)) {
                        wave.combinedDanger.observeReverse(owner.timeFunction
                                .convert(gBounds.event().getTime()), gf);
                    }

                    ++gunStats.waveCount;
                    ++gunStats.rawWaves;
                    gunStats.weightedWaves += flatteningWeight;
                } else if(firedWave.hit) {
                    ++gunStats.waveCount;
                    ++gunStats.rawWaves;
                    ++gunStats.rawHits;
                    gunStats.weightedWaves += flatteningWeight;
                    gunStats.weightedHits += flatteningWeight;
                }
            } else {
                LogSink log = Log.instance;
                Boolean.valueOf(firedWave.active);
            }
        }

    }
}
