package targeting2;

/**
 * Forwards wave callbacks to its owner's static hook: a passed wave to WaveTracker.insertWave, a
 * wave collision to AdaptiveGun.recordWaveHit.
 */
final class WaveCallback implements FireSink, CollisionListener {
    private final WaveTracker tracker;
    private final AdaptiveGun gun;

    /**
     * Each instance serves one role; the unused field stays null and reaches its hook as null.
     */
    WaveCallback(WaveTracker tracker) {
        this.tracker = tracker;
        this.gun = null;
    }

    WaveCallback(AdaptiveGun gun) {
        this.tracker = null;
        this.gun = gun;
    }

    @Override
    public final void accept(WavePassEvent event) {
        WaveTracker.insertWave(tracker, event);
    }

    @Override
    public final void onCollision(Geometry shape, Object userData) {
        // Other shape or user data types throw ClassCastException.
        AdaptiveGun.recordWaveHit(gun, (Bounds) shape, (Wave) userData);
    }
}
