package targeting2;

/**
 * Published when a new wave is added.
 */
public final class WaveEvent {
    public final Unit wave;
    public final FireInfo bullet;

    public WaveEvent(Unit pSource, FireInfo pFire) {
        this.wave = pSource;
        this.bullet = pFire;
    }
}
