package targeting2;

/**
 * Published once a wave's radius covers the whole field.
 */
public final class WaveBreak {
    private final Unit wave;
    public final FireInfo bullet;

    public WaveBreak(Unit pWaveSource, FireInfo pWave) {
        this.wave = pWaveSource;
        this.bullet = pWave;
    }
}
