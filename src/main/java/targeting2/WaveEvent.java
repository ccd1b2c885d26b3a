/*
 * New-wave notice built by EnemyWaveTracker for its listeners.
 */
package targeting2;

public final class WaveEvent {
    public final Unit source;
    public final FireInfo bullet;

    public WaveEvent(Unit pSource, FireInfo pFire) {
        this.source = pSource;
        this.bullet = pFire;
    }
}
