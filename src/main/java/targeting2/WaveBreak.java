/*
 * Names the firing unit and the wave EnemyWaveTracker found past the field.
 */
package targeting2;

public final class WaveBreak {
    private final Unit source;
    public final FireInfo bullet;

    public WaveBreak(Unit pSource, FireInfo pBullet) {
        this.source = pSource;
        this.bullet = pBullet;
    }
}
