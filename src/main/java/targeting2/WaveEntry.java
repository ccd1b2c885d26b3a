/*
 * Our wave toward one target with a caller tag; its speed is taken from BulletPhysics once, at
 * construction.
 */
package targeting2;

public final class WaveEntry {
    // Wave Details
    final FireInfo bullet;
    final Unit target;
    final Object tag;

    // Wave physics
    final double speed;
    private WaveOverlap cache;

    private WaveEntry(FireInfo fire, Unit unit, Object payload) {
        bullet = fire;
        target = unit;
        tag = payload;
        speed = BulletPhysics.waveSpeed(fire);
        cache = null;
    }

    public WaveEntry(FireInfo bullet, Unit wave, Object tag, byte dummy_arg) {
        this(bullet, wave, tag);
    }
}
